// Nahrada (stand-in) API Transform SWF 2.x postavena na com.flagstone:transform 3.0.2.
package com.flagstone.transform;

import com.flagstone.transform.movieclip.DefineMovieClip;

import java.util.ArrayList;
import java.util.List;

/** Obal znacky filmu 3.0.2; zmeny pres obal se projevi primo ve filmu. */
public class FSTransformObject {

	final MovieTag znacka;
	final int typ;

	FSTransformObject(MovieTag znacka, int typ) {
		this.znacka = znacka;
		this.typ = typ;
	}

	/** Jmeno tridy 2.x, napr. "FSPlaceObject2". */
	public String name() {
		return getClass().getSimpleName();
	}

	/** Obali znacky; typ -1 = vsechny, jinak jen znacky daneho typu. */
	static ArrayList obal(List<MovieTag> znacky, int typ) {
		ArrayList vysledek = new ArrayList();
		for (MovieTag z : znacky) {
			FSTransformObject o = z instanceof DefineMovieClip ? new FSDefineMovieClip((DefineMovieClip) z)
					: z instanceof Place2 ? new FSPlaceObject2((Place2) z) : new FSTransformObject(z, 0);
			if (typ == -1 || o.typ == typ)
				vysledek.add(o);
		}
		return vysledek;
	}
}
