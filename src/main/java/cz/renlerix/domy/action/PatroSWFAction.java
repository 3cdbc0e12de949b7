/*
 * Serves a Flash floor plan for the Podlazi named by request parameter "podlazi", with each Byt's
 * shape tinted by the colour of its TypStavu. With ulozene=ano it forwards to a cached SWF file,
 * first rebuilding it through PodlaziDelegate.vytvorSWF when the file is absent or older than the
 * source. Otherwise it loads the source SWF, or pripravujeme.swf if that is missing, and collects
 * the names "byt_<swfid>" for each state id. It then recolours matching FSPlaceObject2 entries in
 * every movie clip and writes the encoded movie. Both paths return null because the response is
 * already produced.
 */
package cz.renlerix.domy.action;

import com.flagstone.transform.FSColorTransform;
import com.flagstone.transform.FSDefineMovieClip;
import com.flagstone.transform.FSMovie;
import com.flagstone.transform.FSPlaceObject2;
import com.flagstone.transform.FSTransformObject;

import cz.renlerix.domy.Byt;
import cz.renlerix.domy.Podlazi;
import cz.renlerix.domy.Rgb;
import cz.renlerix.domy.TypStavu;
import cz.renlerix.domy.www.PodlaziDelegate;
import cz.renlerix.util.HibernateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.hibernate.Session;

public class PatroSWFAction extends Action {
	
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
				
		Session hsess = HibernateUtil.getSessionFactory(request.getSession().getServletContext()).getCurrentSession();
		
		// The web application root plus a separator is the base of every file path below.
		String cestaZaklad = servlet.getServletContext().getRealPath("/") + File.separator;
		
		// idecka maps a state id to the set of shape names in that state, and barvy maps a state
		// id to its Rgb; both take their keys from TypStavu ids.
		HashMap idecka = new HashMap();
		HashMap barvy = new HashMap();
		
		List seznamBytu = hsess.createQuery("from Byt byt where byt.podlazi.id = ? order by byt.cisloBytu"
				).setInteger(0, new Integer(request.getParameter("podlazi"))
				).list();
		
		// A missing or non-numeric "podlazi" parameter makes new Integer throw, already in the
		// query above.
		Podlazi podlazi = (Podlazi) hsess.load(Podlazi.class, new Integer(request.getParameter("podlazi")));
		String ulozene = request.getParameter("ulozene");
		
		if(ulozene != null && ulozene.equalsIgnoreCase("ano"))
		{
			String vstupSoubor = null;
			File f = null;
			
			if(podlazi.getAktualniswf() != null && podlazi.getAktualniswf().length() > 0)
			{
				vstupSoubor =  cestaZaklad + "dbimg" + File.separator + "lokalita_" + podlazi.getDum().getLokalita().getId() + File.separator + "swf" + File.separator + podlazi.getAktualniswf();
				f = new File(vstupSoubor);			
			}
			
			String puvodniSoubor = cestaZaklad + "dbimg" + File.separator + "lokalita_" + podlazi.getDum().getLokalita().getId() + File.separator + "swf" + File.separator + podlazi.getObrazek();
			File puvodni = new File(puvodniSoubor); 			
			
			// The file is rebuilt when there is no cached name, the cached file is gone, or the
			// source was modified later; for example, a source time of 2000 against a cache time
			// of 1000 triggers a rebuild.
			if(f == null || !f.exists() || puvodni.lastModified() > f.lastModified()){
				PodlaziDelegate pd = new PodlaziDelegate(getResources(request),"cz", hsess);
				
				String aktualniswf = pd.vytvorSWF(cestaZaklad, hsess, podlazi.getId());
				// The old cached file is deleted only after the new one is created, and the new
				// name stored on the Podlazi is what the forward below uses.
				if(f != null && f.exists()){
					f.delete();
				}
				
				podlazi.setAktualniswf(aktualniswf);
			}	

			RequestDispatcher dispatcher = servlet.getServletContext().getRequestDispatcher("/dbimg/lokalita_" + podlazi.getDum().getLokalita().getId() + "/swf/" + podlazi.getAktualniswf());
			dispatcher.forward (request, response);
			return null;
		}		
		
		List typyStavu = hsess.createQuery("from TypStavu").list();		
		
		Iterator typStavuIterator = typyStavu.iterator();
		while(typStavuIterator.hasNext()){
			TypStavu stav = (TypStavu)typStavuIterator.next();
			
			idecka.put(stav.getId(), new HashSet());
			// The colour is a six-digit hex string read in pairs, so "FF8000" gives 255, 128 and
			// 0. A state without a colour keeps its id set but is never recoloured, because
			// dejTransform returns null for it.
			if(stav.getBarva() != null)
				barvy.put(stav.getId(), new Rgb(Integer.valueOf(stav.getBarva().substring(0,2),16), Integer.valueOf(stav.getBarva().substring(2,4),16), Integer.valueOf(stav.getBarva().substring(4,6),16)));
		}
		
		String vstupSoubor = cestaZaklad + "dbimg" + File.separator + "lokalita_" + podlazi.getDum().getLokalita().getId() + File.separator + "swf" + File.separator + podlazi.getObrazek();
		File f = new File(vstupSoubor);
		// A missing floor image falls back to pripravujeme.swf in the same folder.
		if(!f.exists()){
			vstupSoubor = cestaZaklad + "dbimg" + File.separator + "lokalita_" + podlazi.getDum().getLokalita().getId() + File.separator + "swf" + File.separator + "pripravujeme.swf";
		}
		
		FSMovie aMovie = null;
		
		try {			
			aMovie = new FSMovie(vstupSoubor);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}	

		Iterator bytIterator = seznamBytu.iterator();
		while(bytIterator.hasNext()){
			
			Byt byt = (Byt) bytIterator.next();
			
			// A Byt whose state is not among the loaded TypStavu gets no entry and so is not
			// recoloured.
			HashSet tmpIdecka = (HashSet) idecka.get(byt.getTypStavu().getId());
			
			if(tmpIdecka != null){	
				tmpIdecka.add("byt_"+byt.getSwfid());
			}
		}
		
		// 39 = typ DefineMovieClip
		ArrayList allShapes = aMovie.getObjectsOfType(39);
		
		// zmena barev		
		Iterator movieClipIterator = allShapes.iterator();
		while(movieClipIterator.hasNext()){
			
			FSDefineMovieClip movieClip = (FSDefineMovieClip) movieClipIterator.next();
			ArrayList objects = movieClip.getObjects();
			
			Iterator objectIterator = objects.iterator();
			while (objectIterator.hasNext()) {
				
				FSTransformObject transformObject = (FSTransformObject)objectIterator.next();
				// Only FSPlaceObject2 entries carry the names matched against idecka.
				if(transformObject.name().equals("FSPlaceObject2"))
				{
					FSPlaceObject2 placeObject = (FSPlaceObject2) transformObject;
										
					Iterator klicIterator = idecka.keySet().iterator();
					
					while(klicIterator.hasNext()){
						
						// The cast requires TypStavu ids to be Strings.
						String klic = (String) klicIterator.next();
						HashSet ideckaCast = ((HashSet)idecka.get(klic));
						
						// The first state whose set holds the name and that has a colour wins, and
						// break stops the search for that object.
						if(placeObject.getName() != null && ideckaCast.contains(placeObject.getName())){
							FSColorTransform cf = dejTransform(klic, barvy);
							if(cf != null){
								placeObject.setColorTransform(cf);
								break;
							}
						}										
					}
				}								
			}					
		}			
		
		
		// Encoding or write errors are only printed, so the action still returns null with
		// whatever was written.
		try {
			response.setContentType("application/x-shockwave-flash");
			byte[] data = aMovie.encode();
			ServletOutputStream out = response.getOutputStream();
			out.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Returns a factor in (0.9, 1]; for example, a random value of 0.5 gives 0.95.
	 */
	private double odchylka(){
    	
		return 1 - (0.1f * Math.random());
    }
	
	/**
	 * Scales the state colour by a fresh odchylka factor for each shape, so r 200 × 0.95 gives
	 * 190. It passes zero for the three float terms and the scaled colour as the three int terms.
	 * It returns null when the state has no colour.
	 */
	private FSColorTransform dejTransform(String typ, Map barvy){
    	
		Rgb  rgb = (Rgb) barvy.get(typ);
		
		if(rgb != null){
			double odchylka = odchylka();
			return new FSColorTransform(0f, 0f, 0f, (int)Math.round(rgb.r*odchylka),(int)Math.round(rgb.g*odchylka),(int)Math.round(rgb.b*odchylka));
		}
		
		return null;
    }

}
