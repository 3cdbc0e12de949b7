/*
 * Builds a property filter map, runs the search through NemovitostiDelegate and puts the results
 * on the request for the "vypis" view. The filter comes either from the content menu item's
 * parametry2, written as "key=value&key=value", or, when that is empty, from request parameters.
 * Either way "stav" defaults to "bezprodanych", and "stranka" is always taken from the request.
 * The map is exposed as "filtrNemovitosti". nactiNemovitosti then fills vysledek, nactiCiselniky
 * adds to it, and five of its entries are copied to request attributes.
 */
package cz.renlerix.domy.action;

import com.ibm.icu.util.StringTokenizer;

import cz.renlerix.domy.PolozkaMenu;
import cz.renlerix.domy.StromMenu;
import cz.renlerix.domy.form.NabidkyForm;
import cz.renlerix.domy.www.NemovitostiDelegate;
import cz.renlerix.domy.www.PrezentaceDelegate;
import cz.renlerix.util.HibernateUtil;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;
import org.hibernate.HibernateException;
import org.hibernate.Session;

public class NabidkaNemovitostiAction extends Action
{

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    {

        NabidkyForm nabidkyForm = (NabidkyForm) form;

        Session hsess = HibernateUtil.getSessionFactory(request.getSession().getServletContext()).getCurrentSession();

        HttpSession sess = request.getSession();

        MessageResources resources = getResources(request);

        try
        {

            String id_jazyk = PrezentaceDelegate.nactiJazyk(request, hsess);

            StromMenu strom = (StromMenu) request.getAttribute("hlmenu");
            PolozkaMenu obsahovaPolozka = strom.getObsahovaPolozka();

            Map<String, Object> f = new HashMap<String, Object>();

            // For example, "typNemovitosti=byt&stav=volne" gives two String entries. Each token
            // needs both a key and a value, because nextToken is called twice. This branch never
            // sets typProstor or typProstorMap.
            if(obsahovaPolozka.getParametry2()!=null && obsahovaPolozka.getParametry2().trim().length()>0){
                StringTokenizer st = new StringTokenizer(obsahovaPolozka.getParametry2(), "&");
                while(st.hasMoreTokens()){
                    StringTokenizer st2 = new StringTokenizer(st.nextToken(), "=");
                    f.put(st2.nextToken(), st2.nextToken());
                }
            }
            else{
                HashMap<BigInteger, BigInteger> typProstorMap = new HashMap<BigInteger, BigInteger>();
                // The bracketed parameter name is checked only when the plain name is absent.
                String[] typProstor = request.getParameterValues("typProstor");
                if(typProstor == null){
                    typProstor = request.getParameterValues("typProstor[]");
                }

                if (typProstor != null && typProstor.length > 0)
                {
                    for (String t : typProstor)
                    {
                        // Each value is both key and value, so the map works as a lookup of the
                        // selected ids; a non-numeric value throws NumberFormatException.
                        typProstorMap.put(new BigInteger(t), new BigInteger(t));
                    }
                }

                // The raw array is stored as well and is null when neither parameter name was
                // sent.
                f.put("typProstor", typProstor);
                f.put("typProstorMap", typProstorMap);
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
                f.put("dumNazev", request.getParameter("dumNazev"));
                f.put("naStranku", request.getParameter("naStranku"));

                f.put("stranka", request.getParameter("stranka"));
                f.put("velikostod", request.getParameter("velikostod"));
                f.put("velikostdo", request.getParameter("velikostdo"));

                f.put("stav", request.getParameter("stav"));
            }

            // The cast holds because both branches store only Strings under "stav".
            String stav = (String) f.get("stav");

            // Blank, missing and "-1" are all treated as no state given.
            if(stav==null || stav.trim().length()==0 || stav.equalsIgnoreCase("-1")){
                // bez zadaneho stavu se nezobrazuji prodane nemovitosti
                f.put("stav","bezprodanych");
            }


            // This overrides any "stranka" taken from parametry2, so paging always follows the
            // request, and the entry is null when the parameter is absent.
            f.put("stranka", request.getParameter("stranka"));

            // The view receives the same map object that is passed to the delegate below, with the
            // defaults already applied.
            request.setAttribute("filtrNemovitosti", f);

            NemovitostiDelegate nd = new NemovitostiDelegate();

            Map<String, Object> vysledek = new HashMap<String, Object>();

            // Both delegate calls write into vysledek, which is then read by key; a key the
            // delegate did not fill gives a null attribute.
            nd.nactiNemovitosti(f, vysledek, hsess, id_jazyk);

            nd.nactiCiselniky(vysledek, hsess);

            request.setAttribute("strankaNemovitosti", vysledek.get("strankaNemovitosti"));
            request.setAttribute("seznamDispozic", vysledek.get("seznamDispozic"));
            request.setAttribute("celkovaCenaMin", vysledek.get("celkovaCenaMin"));
            request.setAttribute("celkovaCenaMax", vysledek.get("celkovaCenaMax"));
            request.setAttribute("seznamTypuProdeje", vysledek.get("seznamTypuProdeje"));
        }
        catch (HibernateException e)
        {
            e.printStackTrace();
            throw e;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }


        return mapping.findForward("vypis");
    }
}
