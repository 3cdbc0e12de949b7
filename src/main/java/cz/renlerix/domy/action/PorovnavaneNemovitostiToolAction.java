/*
 * Handles small plain-text requests that manage a list of estate hids kept in the HTTP session
 * under "estate_zapamatovane_list". The "akce" parameter picks the operation: zapamatovat adds an
 * entry, odstranit removes one, odstranitvse clears the list, pocet returns the count, and nazvy
 * returns an HTML line for each remembered estate. Every branch writes directly to the response
 * and returns null, so no forward is used. A missing or unknown akce writes nothing.
 */
package cz.renlerix.domy.action;

import cz.brireno.rs.data.Estate;
import cz.renlerix.domy.www.NemovitostiDelegate;
import cz.renlerix.util.HibernateUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.hibernate.Session;

public class PorovnavaneNemovitostiToolAction extends Action
{


    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException
    {


        // The content type is set before any getWriter call so the UTF-8 charset applies to the
        // writer.
        response.setContentType("text/plain; charset=UTF-8");

        String akce = request.getParameter("akce");

        HttpSession sess = request.getSession();

        Session hsess = HibernateUtil.getSessionFactory(request.getSession().getServletContext()).getCurrentSession();


        if (akce != null && akce.equalsIgnoreCase("zapamatovat"))
        {

            try
            {

                // The LinkedHashSet keeps insertion order and ignores duplicates, so adding the
                // same hid twice leaves one entry.
                Set<Integer> zapamatovanelist = (Set) sess.getAttribute("estate_zapamatovane_list");

                if (zapamatovanelist == null)
                {
                    zapamatovanelist = new LinkedHashSet<Integer>();
                }

                // With bytid and no hid, the hid is taken from the Estate linked to that byt id,
                // and if no Estate matches, uniqueResult gives null and a NullPointerException
                // follows. Otherwise hid is required, because Integer.valueOf(null) throws
                // NumberFormatException.
                if (request.getParameter("bytid") != null && request.getParameter("hid") == null)
                {
                    Estate estate = (Estate) hsess.createQuery("from Estate where byt.id=:bytid").setInteger("bytid", Integer.parseInt(request.getParameter("bytid"))).uniqueResult();
                    zapamatovanelist.add(estate.getHid());
                }
                else
                {
                    zapamatovanelist.add(Integer.valueOf(request.getParameter("hid")));
                }
                // The attribute is set again so that a newly created set gets stored; re-setting
                // an existing set stores the same object.
                sess.setAttribute("estate_zapamatovane_list", zapamatovanelist);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Errors while adding are rethrown, unlike in the remove, clear and count
                // branches, which swallow them and still answer "ok".
                throw e;
            }

            response.getWriter().write("ok");
            response.getWriter().flush();

            return null;
        }
        else if (akce != null && akce.equalsIgnoreCase("odstranit"))
        {

            try
            {

                Set<Integer> zapamatovanelist = (Set) sess.getAttribute("estate_zapamatovane_list");

                if (zapamatovanelist == null)
                {
                    zapamatovanelist = new LinkedHashSet<Integer>();
                }

                // Removing a hid that is not in the list leaves it unchanged, and a missing or
                // non-numeric hid is swallowed by the empty catch below.
                zapamatovanelist.remove(Integer.valueOf(request.getParameter("hid")));

                sess.setAttribute("estate_zapamatovane_list", zapamatovanelist);

            }
            catch (Exception e)
            {
            }

            response.getWriter().write("ok");
            response.getWriter().flush();
            return null;
        }
        else if (akce != null && akce.equalsIgnoreCase("odstranitvse"))
        {

            try
            {

                Set<Integer> zapamatovanelist = (Set) sess.getAttribute("estate_zapamatovane_list");

                if (zapamatovanelist == null)
                {
                    zapamatovanelist = new LinkedHashSet<Integer>();
                }

                // The set is emptied rather than the attribute removed, so pocet afterwards
                // reports 0.
                zapamatovanelist.clear();

                sess.setAttribute("estate_zapamatovane_list", zapamatovanelist);

            }
            catch (Exception e)
            {
            }

            response.getWriter().write("ok");
            response.getWriter().flush();
            return null;
        }
        else if (akce != null && akce.equalsIgnoreCase("pocet"))
        {

            int pocet = 0;

            try
            {
                Set<Integer> zapamatovanelist = (Set) sess.getAttribute("estate_zapamatovane_list");

                // With no list in the session yet, the count stays 0.
                if (zapamatovanelist != null)
                {
                    pocet = zapamatovanelist.size();
                }
            }
            catch (Exception e)
            {
            }

            // The count is written as a bare number, for example "3".
            response.getWriter().write(new Integer(pocet).toString());
            response.getWriter().flush();
            return null;
        }
        else if (akce != null && akce.equalsIgnoreCase("nazvy"))
        {

            int pocet = 0;

            try
            {
                Set<Integer> zapamatovanelist = (Set) sess.getAttribute("estate_zapamatovane_list");

                if (zapamatovanelist != null)
                {

                    NemovitostiDelegate nd = new NemovitostiDelegate();
                    Map<String, Object> vysledek = new HashMap<String, Object>();

                    // The delegate puts the Estates for the remembered hids into vysledek under
                    // "porovnavaneNemovitosti".
                    nd.nactiPorovnavaneNemovitosti(zapamatovanelist, vysledek, hsess);

                    List<Estate> estates = (List<Estate>) vysledek.get("porovnavaneNemovitosti");

                    for (Estate estate : estates)
                    {
                        // Each line holds a link that calls odebratSeznam with the hid, followed
                        // by the estate title as stored.
                        response.getWriter().write("<a href=\"javascript:void(0);\"  onclick=\"javascript:odebratSeznam(" + estate.getHid() + ");\" title=\"Odebrat nemovitost z porovnávaných\"><img src=\"obrazky/graf_18x15_colored.png\" alt=\"Odebrat nemovitost z porovnávaných\"/></a> " + estate.getTitle() + "<br/>");
                    }
                }
            }
            catch (Exception e)
            {
                // When this rethrows, the flush below is not reached.
                throw e;
            }

            response.getWriter().flush();
            return null;
        }

        // Reached for a missing or unknown akce, with an empty response body.
        return null;
    }
}
