/*
 * Lists localities for a page, optionally narrowed by area (oblast) and by state type (typ_stavu).
 * It builds an HQL query from both filters and hides items whose zverejneniOd lies in the future,
 * unless PrezentaceDelegate reports that unpublished items may be shown. The results are grouped
 * into a map keyed by state-type id. That map, the full area list, the locality links and the flat
 * list go to request attributes before forwarding to "vypis". The request attribute "hlmenu" must
 * already be set when execute runs.
 */
package cz.renlerix.domy.action;

import cz.renlerix.domy.Lokalita;
import cz.renlerix.domy.StromMenu;
import cz.renlerix.domy.TypOblasti;
import cz.renlerix.domy.TypStavuLokality;
import cz.renlerix.domy.www.PrezentaceDelegate;
import cz.renlerix.util.HibernateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.hibernate.Session;

public class VypisLokalitAction extends Action {
    @Override
    public ActionForward execute(ActionMapping map, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        Session hsess = HibernateUtil.getSessionFactory(request.getSession().getServletContext()).getCurrentSession();

        PrezentaceDelegate pd = new PrezentaceDelegate();

        // The language id is used only to load the locality links near the end.
        String idJazyk = PrezentaceDelegate.nactiJazyk(request, hsess);
        
        // menu
        StromMenu strom = (StromMenu)request.getAttribute("hlmenu");
        // A missing "hlmenu" attribute makes this throw NullPointerException, which propagates out
        // of execute. The returned value is not kept.
        strom.getObsahovaPolozka();

        String oblasts = request.getParameter("oblast");
        TypOblasti typOblasti=null;
        // A blank value or "vse" in any case means no area filter. A failed lookup also falls back
        // to no area filter, and so does an unknown id, because Session.get returns null for one.
        if(oblasts!=null && oblasts.trim().length()>0 && !oblasts.equalsIgnoreCase("vse")){
        	try {
        		typOblasti = (TypOblasti)hsess.get(TypOblasti.class, oblasts);
			} catch (Exception e) {
				typOblasti = null;
			}
        }
        
        // dohledany typ stavu
    	TypStavuLokality typStavuLokality = null;
    	try {
    		// A missing or unresolvable typ_stavu leaves typStavuLokality null, which turns the state
    		// filter off.
    		typStavuLokality = (TypStavuLokality) hsess.get(TypStavuLokality.class, request.getParameter("typ_stavu"));
		} catch (Exception e) {
			typStavuLokality = null;
		}
    	// The constant true condition keeps every query below valid when no state filter applies,
    	// since the condition is always concatenated into the where clause.
    	String podminkaTypStavuLokality = "1=1";
    	if(typStavuLokality!=null) {
			// id pochazi primo z requestu, apostrofy se v HQL literalu zdvojuji
			podminkaTypStavuLokality = "lokalita.typStavuLokality.id='"+String.valueOf(typStavuLokality.getId()).replace("'", "''")+"'";
		}
    	
        List lokality = null;
        
        // One timestamp is shared by both published-only queries.
        Date ted = new Date();
        
		// The result is unboxed in the tests below, so a null here would throw
		// NullPointerException.
		Boolean nezverejnene = pd.getNezverejnene(request);
    	
        // Positional parameters differ by branch. Without an area, index 0 is the date. With an
        // area, index 0 is the entity and index 1 the date.
        if (typOblasti == null) {
			if (!nezverejnene){
				lokality = hsess.createQuery("from Lokalita lokalita where "+podminkaTypStavuLokality+" and (lokalita.zverejneniOd is null or lokalita.zverejneniOd<=?) order by lokalita.razeni").setDate(0,ted).list();
			} else {
				lokality = hsess.createQuery("from Lokalita lokalita where "+podminkaTypStavuLokality+" order by lokalita.razeni").list();
			}
        }
        else
        {
            if (!nezverejnene){
            	lokality = hsess.createQuery("from Lokalita lokalita where lokalita.typOblasti=? and "+podminkaTypStavuLokality+" and (lokalita.zverejneniOd is null or lokalita.zverejneniOd<=?) order by lokalita.razeni").setEntity(0, typOblasti).setDate(1, ted).list();
                // "oblast" is set only when an area filter was applied, so the view sees no
                // attribute for the unfiltered list.
                request.setAttribute("oblast", typOblasti.getId());
            } else {
                lokality = hsess.createQuery("from Lokalita lokalita where lokalita.typOblasti=? and "+podminkaTypStavuLokality+" order by lokalita.razeni").setEntity(0, typOblasti).list();
                request.setAttribute("oblast", typOblasti.getId());
            }

        }

        // All area types are loaded regardless of the current filter.
        List typyOblasti = hsess.createQuery("from TypOblasti typOblasti order by typOblasti.id").list();
        
        // Groups localities by state-type id. Each list keeps the razeni order of the query,
        // because localities are appended in iteration order. For example, localities l1 (state
        // A), l2 (state A) and l3 (no state) give {A: [l1, l2], null: [l3]}. HashMap allows that
        // null key.
        Map typyStavuLokalit = new HashMap(0);
        
        Iterator i = lokality.iterator();
        while (i.hasNext()) {
        	Lokalita lokalita = (Lokalita)i.next();
        	
        	// A locality without a state type goes under the key null.
        	Object idTypuStavu = lokalita.getTypStavuLokality() == null ? null : lokalita.getTypStavuLokality().getId();
        	List seznam = (List)typyStavuLokalit.get(idTypuStavu);
        	if (seznam == null) {
        		seznam = new ArrayList();
        		typyStavuLokalit.put(idTypuStavu, seznam);
        	}
        	seznam.add(lokalita);
        	
        }

        // The links are loaded for the language resolved at the start.
        request.setAttribute("odkazyLokalit", pd.getOdkazyLokalit(idJazyk, hsess));
        request.setAttribute("typyStavuLokalit", typyStavuLokalit);
        request.setAttribute("typyOblasti", typyOblasti);
        request.setAttribute("lokality", lokality);

        return map.findForward("vypis");        
    }
}
