// Nahrada (stand-in) API Transform SWF 2.x postavena na com.flagstone:transform 3.0.2.
package com.flagstone.transform;

import com.flagstone.transform.movieclip.DefineMovieClip;

import java.util.ArrayList;

public class FSDefineMovieClip extends FSTransformObject {

	FSDefineMovieClip(DefineMovieClip klip) {
		super(klip, MovieTypes.DEFINE_MOVIE_CLIP);
	}

	public ArrayList getObjects() {
		return obal(((DefineMovieClip) znacka).getObjects(), -1);
	}
}
