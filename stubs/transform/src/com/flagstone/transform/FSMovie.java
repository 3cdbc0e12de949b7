// Nahrada (stand-in) API Transform SWF 2.x postavena na com.flagstone:transform 3.0.2.
package com.flagstone.transform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class FSMovie {

	/** Film knihovny 3.0.2, na ktery se prace predava (primo s nim pracuje i Test1). */
	public final Movie film = new Movie();

	public FSMovie() {
	}

	public FSMovie(String soubor) throws Exception {
		film.decodeFromFile(new File(soubor));
	}

	/** Objekty filmu daneho typu znacky SWF (39 = DefineMovieClip, 26 = PlaceObject2). */
	public ArrayList getObjectsOfType(int typ) {
		return FSTransformObject.obal(film.getObjects(), typ);
	}

	public byte[] encode() throws Exception {
		ByteArrayOutputStream vystup = new ByteArrayOutputStream();
		film.encodeToStream(vystup);
		return vystup.toByteArray();
	}

	public void encodeToFile(String soubor) throws Exception {
		film.encodeToFile(new File(soubor));
	}
}
