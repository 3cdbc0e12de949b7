/*
 * Builds a slideshow SWF into the Movie held by an FSMovie. It writes a header and a white
 * background, then the preloader's own frames, then each gallery image, scaled and centred in a
 * fixed area for a fixed number of frames. New character identifiers continue from the highest
 * identifier the preloader defines. Every image reuses layer 1.
 */
package cz.renlerix.flash;

import com.flagstone.transform.Background;
import com.flagstone.transform.DefineTag;
import com.flagstone.transform.FSMovie;
import com.flagstone.transform.Movie;
import com.flagstone.transform.MovieAttributes;
import com.flagstone.transform.MovieHeader;
import com.flagstone.transform.MovieTag;
import com.flagstone.transform.Place2;
import com.flagstone.transform.Remove2;
import com.flagstone.transform.ShowFrame;
import com.flagstone.transform.datatype.Bounds;
import com.flagstone.transform.datatype.CoordTransform;
import com.flagstone.transform.datatype.WebPalette;
import com.flagstone.transform.image.ImageTag;
import com.flagstone.transform.util.image.ImageFactory;
import com.flagstone.transform.util.image.ImageShape;

import cz.renlerix.domy.Obrazek;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Flashova prezentace skupiny fotogalerie: snimky preloaderu, pak obrazky jeden po druhem. */
public class Test1 {

	/**
	 * At 12 frames per second, 36 frames show each image for 3 seconds.
	 */
	private static final int SNIMKU_ZA_SEKUNDU = 12, SNIMKU_NA_OBRAZEK = 36;

	// Test1(x1, y1, sirka, vyska, sirkaObr, vyskaObr): film ma sirka x vyska pixelu; kazdy obrazek se
	// zmensi (se zachovanim pomeru stran) do oblasti sirkaObr x vyskaObr s levym hornim rohem [x1, y1]
	// a v ni se vystredi (volajici: x1, y1 fotogalerie, film 360 x 255, oblast 252 x 229).
	private final int x1, y1, sirka, vyska, sirkaObr, vyskaObr;

	public Test1(int x1, int y1, int sirka, int vyska, int sirkaObr, int vyskaObr) {
		this.x1 = x1;
		this.y1 = y1;
		this.sirka = sirka;
		this.vyska = vyska;
		this.sirkaObr = sirkaObr;
		this.vyskaObr = vyskaObr;
	}

	/** Obrazky (Obrazek, JPEG v imageDir) v danem poradi; localeId se nepouziva (obrazky nemaji popisky). */
	public void createMovie(FSMovie movie, String imageDir, String preloader, List images, String localeId) throws Exception {
		Movie film = movie.film;
		MovieHeader hlavicka = new MovieHeader();
		// Sizes are in twips, 20 per pixel, so 360 × 255 pixels becomes 7200 × 5100.
		hlavicka.setFrameSize(new Bounds(0, 0, sirka * 20, vyska * 20));
		hlavicka.setFrameRate(SNIMKU_ZA_SEKUNDU);
		film.add(hlavicka);
		film.add(new Background(WebPalette.WHITE.color()));

		// snimky preloaderu jdou prvni; jeho vrstvy se pak uvolni, identifikatory pokracuji za jeho
		Movie pre = new Movie();
		pre.decodeFromFile(new File(preloader));
		int id = 0;
		Set<Integer> vrstvy = new HashSet<Integer>();
		for (MovieTag z : pre.getObjects()) {
			// The film already has its own header and background, so the preloader's header,
			// background and attributes tags are not copied.
			if (z instanceof MovieHeader || z instanceof Background || z instanceof MovieAttributes)
				continue;
			if (z instanceof DefineTag)
				id = Math.max(id, ((DefineTag) z).getIdentifier());
			if (z instanceof Place2)
				vrstvy.add(((Place2) z).getLayer());
			film.add(z);
		}
		// Removing every layer the preloader placed empties the stage before layer 1 is reused.
		for (Integer vrstva : vrstvy)
			film.add(new Remove2(vrstva));

		for (Object o : images) {
			ImageFactory obrazky = new ImageFactory();
			// imageDir must end with a separator, and every element must be an Obrazek.
			obrazky.read(new File(imageDir + ((Obrazek) o).getNazev()));
			// Each image takes two new identifiers: first the bitmap, then the shape filled with
			// it, which is the one placed.
			ImageTag obr = obrazky.defineImage(++id);
			film.add(obr);
			film.add(new ImageShape().defineShape(++id, obr));
			// The image is fitted without distortion. An 800 × 600 image in a 252 × 229 area gets
			// scale min(0.315, 0.382) = 0.315, so it is drawn at 252 × 189. That gives x = x1 and
			// y = y1 + 20 pixels, each then multiplied by 20 for twips.
			float meritko = Math.min((float) sirkaObr / obr.getWidth(), (float) vyskaObr / obr.getHeight());
			int x = Math.round((x1 + (sirkaObr - obr.getWidth() * meritko) / 2) * 20);
			int y = Math.round((y1 + (vyskaObr - obr.getHeight() * meritko) / 2) * 20);
			film.add(Place2.show(id, 1, 0, 0).setTransform(new CoordTransform(meritko, meritko, 0, 0, x, y)));
			for (int i = 0; i < SNIMKU_NA_OBRAZEK; i++)
				film.add(ShowFrame.getInstance());
			// Clears layer 1 so the next image can be placed there.
			film.add(new Remove2(1));
		}
	}
}
