/*
 * Serves a filtered table of properties. It copies search and paging parameters from the request
 * into a filter map and puts that map on the request for the view. It then asks
 * NemovitostiDelegate to fill a result map for the table chosen by idTabulky, and copies four
 * result entries into request attributes. Any exception is printed, and the action still forwards
 * to "vypis", so the view may get no results.
 */
package cz.renlerix.domy.action;

import cz.renlerix.domy.form.NabidkyForm;
import cz.renlerix.domy.www.NemovitostiDelegate;
import cz.renlerix.domy.www.PrezentaceDelegate;
import cz.renlerix.util.HibernateUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.hibernate.HibernateException;
import org.hibernate.Session;

public class TabulkaNemovitostiAction extends Action {

  @Override
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
    NabidkyForm nabidkyForm = (NabidkyForm) form;

    Session hsess = HibernateUtil.getSessionFactory(request.getSession().getServletContext()).getCurrentSession();
    request.getSession();
    
    try {
      String id_jazyk = PrezentaceDelegate.nactiJazyk(request, hsess);
      
	    // A missing or non-numeric idTabulky throws NumberFormatException here. That exception
	    // lands in the generic catch before any attribute is set, so the view gets neither the
	    // filter nor the results.
	    Integer idTabulky = new Integer(request.getParameter("idTabulky"));
      
      // sestaveni parametru filtru	    
      Map<String, Object> f = new HashMap<String, Object>();
      // A multi-valued parameter is stored as a String array, unlike the single strings below.
      f.put("typProstor", request.getParameterValues("typProstor"));
	    // When no plain typProstor values were sent, the bracketed name typProstor[] is read
	    // instead. The entry may still end up null.
	    if(f.get("typProstor")==null){
        f.put("typProstor", request.getParameterValues("typProstor[]"));
	    }
	    f.put("cenaMin", request.getParameter("cenaMin"));
	    f.put("cenaMax", request.getParameter("cenaMax"));
	    f.put("okres", request.getParameter("okres"));
	    f.put("mesto", request.getParameter("mesto"));
	    f.put("castMesta", request.getParameter("castMesta"));
	    f.put("typNemovitosti", request.getParameter("typNemovitosti"));
	    f.put("typProdeje", request.getParameter("typProdeje"));
	    f.put("velikost", request.getParameter("velikost"));
	    f.put("cisloZakazky", request.getParameter("cisloZakazky"));
	    f.put("jennovostavby", request.getParameter("jennovostavby"));
	    f.put("razeni", request.getParameter("razeni"));
	    f.put("okres", request.getParameter("okres"));
	    f.put("mesto", request.getParameter("mesto"));
	    f.put("ctvrt", request.getParameter("ctvrt"));
	    // The raw string is kept in the filter even though the parsed Integer is passed
	    // separately.
	    f.put("idTabulky", request.getParameter("idTabulky"));
	    f.put("naStranku", request.getParameter("naStranku"));
	    f.put("stranka", request.getParameter("stranka"));
	    f.put("razeni", request.getParameter("razeni"));
	    f.put("stav", request.getParameter("stav"));
	    f.put("dumNazev", request.getParameter("dumNazev"));
	    // The default applies only when stav is absent. An empty string sent by the client is kept
	    // as it is.
	    if (f.get("stav") == null) {
        f.put("stav", "bezprodanych");
	    }

		  // naplneni request parametru pro prenos do JSP stranek
		  request.setAttribute("filtrNemovitosti", f);
      
	    // vykonani vyhledani na tabulke
	    NemovitostiDelegate nd = new NemovitostiDelegate();
	    // This map is an output parameter. nactiTabulkuNemovitosti fills it with the keys read
	    // back below.
	    Map<String, Object> vysledek = new HashMap<String, Object>();
	    nd.nactiTabulkuNemovitosti(idTabulky, f, vysledek, hsess, id_jazyk );
      
	    // sestaveni vystupu
	    request.setAttribute("strankaNemovitosti", vysledek.get("strankaNemovitosti"));
	    request.setAttribute("definiceTabulky", vysledek.get("definiceTabulky"));
	    request.setAttribute("tabulka", vysledek.get("tabulka"));
      request.setAttribute("polozkaByty", vysledek.get("polozkaByty"));
      
    } catch (HibernateException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    
      return mapping.findForward("vypis");
    
  }
}
