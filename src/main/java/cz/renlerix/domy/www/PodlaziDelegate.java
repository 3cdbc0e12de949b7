/*
 * Colours a floor plan SWF by the state of its apartments. The code loads the floor and maps
 * placement names to state colours from its apartments. It then scans every movie clip in the plan
 * for PlaceObject2 entries with those names and gives each match a slightly varied colour. The
 * edited movie is written as a new file beside the source, and its name is returned.
 */
package cz.renlerix.domy.www;

import com.flagstone.transform.FSColorTransform;
import com.flagstone.transform.FSDefineMovieClip;
import com.flagstone.transform.FSMovie;
import com.flagstone.transform.FSPlaceObject2;

import cz.renlerix.domy.Byt;
import cz.renlerix.domy.Podlazi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts.util.MessageResources;
import org.hibernate.Session;

public class PodlaziDelegate {

	public PodlaziDelegate(MessageResources res, String jazyk, Session hsess) {
	}

	/**
	 * Obarvi plan podlazi podle stavu bytu stejne jako PatroSWFAction (PlaceObject2 "byt_<swfid>"
	 * dostane barvu stavu bytu s malou nahodnou odchylkou), zapise ho do noveho souboru
	 * v dbimg/lokalita_<id>/swf/ a vrati jmeno souboru.
	 */
	public String vytvorSWF(String cestaZaklad, Session hsess, Integer podlaziId) throws Exception {
		Podlazi podlazi = (Podlazi) hsess.load(Podlazi.class, podlaziId);
		// Follows floor, then house, then locality. The path ends with a separator, so file names
		// can be appended directly.
		String adresar = cestaZaklad + "dbimg" + File.separator + "lokalita_" + podlazi.getDum().getLokalita().getId() + File.separator + "swf" + File.separator;

		// jmeno umisteni -> barva "RRGGBB" stavu bytu
		Map<String, String> barvy = new HashMap<String, String>();
		for (Object o : hsess.createQuery("from Byt byt where byt.podlazi.id = ?").setInteger(0, podlaziId).list()) {
			Byt byt = (Byt) o;
			// Apartments without a state are left out of the map, so their placements keep the
			// plan's own colour.
			if (byt.getTypStavu() != null)
				barvy.put("byt_" + byt.getSwfid(), byt.getTypStavu().getBarva());
		}

		FSMovie film = new FSMovie(adresar + podlazi.getObrazek());
		// 39 = typ DefineMovieClip
		for (Object klip : film.getObjectsOfType(39)) {
			for (Object o : ((FSDefineMovieClip) klip).getObjects()) {
				String barva = o instanceof FSPlaceObject2 ? barvy.get(((FSPlaceObject2) o).getName()) : null;
				if (barva == null)
					continue;
				// Math.random() lies in [0, 1), so the factor lies in (0.9, 1].
				double odchylka = 1 - 0.1 * Math.random();
				int[] s = new int[3];
				// The colour is read as two hex digits per channel, so it must have six hex
				// digits. For example, "FF8000" with factor 0.95 gives 242, 122 and 0.
				for (int i = 0; i < 3; i++)
					s[i] = (int) Math.round(Integer.parseInt(barva.substring(2 * i, 2 * i + 2), 16) * odchylka);
				((FSPlaceObject2) o).setColorTransform(new FSColorTransform(0f, 0f, 0f, s[0], s[1], s[2]));
			}
		}

		// The millisecond timestamp gives each call a new file name. Earlier files are left in
		// place.
		String soubor = "patro" + podlaziId + "_" + System.currentTimeMillis() + ".swf";
		film.encodeToFile(adresar + soubor);
		return soubor;
	}
}
