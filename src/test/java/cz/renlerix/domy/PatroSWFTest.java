/*
 * Checks that the floor plan served by patro.do tints each flat placement according to its state.
 * It also checks that a stored plan is written to disk only once, and that the gallery delegate
 * embeds one image per picture. podlazi() seeds the database rows and writes a hand-built plan.swf
 * into the locality's dbimg folder, so it must run before any request for that floor. overBarvy()
 * then downloads the served movie and inspects the two placements inside its clip.
 */
package cz.renlerix.domy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.flagstone.transform.Movie;
import com.flagstone.transform.MovieHeader;
import com.flagstone.transform.MovieTag;
import com.flagstone.transform.Place2;
import com.flagstone.transform.ShowFrame;
import com.flagstone.transform.datatype.Bounds;
import com.flagstone.transform.datatype.ColorTransform;
import com.flagstone.transform.image.ImageTag;
import com.flagstone.transform.movieclip.DefineMovieClip;

import cz.renlerix.ZakladTestu;
import cz.renlerix.domy.www.SkupinaFotogalerieDelegate;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PatroSWFTest extends ZakladTestu {

	/** Lokalita, podlazi s planem plan.swf (klip umistuje byt_7 a byt_8) a prodany byt se swfid 7. */
	private static Integer[] podlazi() throws Exception {
		Integer[] id = vTransakci(s -> {
			Lokalita l = new Lokalita();
			s.save(l);
			Dum d = new Dum();
			d.setLokalita(l);
			s.save(d);
			Podlazi p = new Podlazi();
			p.setDum(d);
			p.setObrazek("plan.swf");
			s.save(p);
			Byt b = new Byt();
			b.setPodlazi(p);
			b.setSwfid("7");
			b.setTypStavu((TypStavu) s.load(TypStavu.class, "prodano"));
			s.save(b);
			return new Integer[] { l.getId(), p.getId() };
		});
		Movie plan = new Movie();
		MovieHeader hlavicka = new MovieHeader();
		hlavicka.setFrameSize(new Bounds(0, 0, 2000, 2000));
		plan.add(hlavicka);
		// One movie clip holds two named placements on layers 1 and 2. Only swfid "7" has a flat
		// row, so byt_7 should be tinted and byt_8 left alone.
		plan.add(new DefineMovieClip(1, new ArrayList<MovieTag>()).add(Place2.show(2, 1, 0, 0).setName("byt_7"))
				.add(Place2.show(2, 2, 0, 0).setName("byt_8")).add(ShowFrame.getInstance())).add(ShowFrame.getInstance());
		File adresar = new File(webapp(), "dbimg/lokalita_" + id[0] + "/swf");
		adresar.mkdirs();
		plan.encodeToFile(new File(adresar, "plan.swf"));
		return id;
	}

	/** Stahne a dekoduje SWF z aplikace a overi barvu byt_7 (prodano CC3333, odchylka do 10 %) a byt_8 bez barvy. */
	private static void overBarvy(String cesta) throws Exception {
		Movie film = new Movie();
		film.decodeFromUrl(new URL(url(cesta)));
		// Index 0 of the decoded objects is the header and index 1 is the clip, the same order
		// podlazi() wrote them in.
		List<MovieTag> umisteni = ((DefineMovieClip) film.getObjects().get(1)).getObjects();
		ColorTransform c = ((Place2) umisteni.get(0)).getColorTransform();
		assertEquals(0f, c.getMultiplyRed(), 0f);
		// CC and 33 in hex are 204 and 51, and each bound allows just under 10 % below them: 204 ×
		// 0.9 = 183.6, so anything above 182 passes, and 51 × 0.9 = 45.9, so above 44. The zero
		// red multiplier means the colour comes wholly from the added value.
		assertTrue(c.getAddRed() > 182 && c.getAddRed() <= 204 && c.getAddGreen() > 44 && c.getAddGreen() <= 51);
		assertNull(((Place2) umisteni.get(1)).getColorTransform());
	}

	@Test
	public void obarvenyPlan() throws Exception {
		// stav zalozeny synchronizaci nema barvu
		vTransakci(s -> {
			TypStavu bezBarvy = new TypStavu();
			bezBarvy.setId("1");
			return s.save(bezBarvy);
		});
		overBarvy("/patro.do?podlazi=" + podlazi()[1]);
	}

	@Test
	public void ulozenyPlanSeZapiseJednou() throws Exception {
		Integer[] id = podlazi();
		overBarvy("/patro.do?ulozene=ano&podlazi=" + id[1]);
		// After the first stored request the floor records the name of the file it wrote. The
		// second request must reuse that file rather than write another.
		String soubor = vTransakci(s -> ((Podlazi) s.get(Podlazi.class, id[1])).getAktualniswf());
		overBarvy("/patro.do?ulozene=ano&podlazi=" + id[1]);
		File adresar = new File(webapp(), "dbimg/lokalita_" + id[0] + "/swf");
		assertTrue(new File(adresar, soubor).exists());
		// The two entries are the source plan.swf and the one stored copy.
		assertEquals(2, adresar.list().length);
	}

	@Test
	public void flashFotogalerie() throws Exception {
		File adresar = new File(webapp(), "dbimg/fotogalerie");
		adresar.mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(adresar, "g1.jpg"));
		ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", new File(adresar, "g2.jpg"));
		String soubor = vTransakci(s -> {
			Fotogalerie f = new Fotogalerie();
			f.setX1(10);
			f.setY1(5);
			s.save(f);
			SkupinaFotogalerie g = new SkupinaFotogalerie();
			g.setFotogalerie(f);
			s.save(g);
			for (int i = 1; i <= 2; i++) {
				Obrazek o = new Obrazek();
				o.setNazev("g" + i + ".jpg");
				o.setRazeni(i);
				o.setSkupinaFotogalerie(g);
				s.save(o);
			}
			Map v = new SkupinaFotogalerieDelegate(null, "cz", s).flash(g.getId().toString(), null, null, webapp().getPath() + File.separator, s);
			assertNull(v.get("chyba"));
			return g.getFlash();
		});
		Movie film = new Movie();
		film.decodeFromFile(new File(adresar, soubor));
		int obrazku = 0;
		// Each embedded picture appears as one ImageTag, so two Obrazek rows give two.
		for (MovieTag z : film.getObjects())
			obrazku += z instanceof ImageTag ? 1 : 0;
		assertEquals(2, obrazku);
	}
}
