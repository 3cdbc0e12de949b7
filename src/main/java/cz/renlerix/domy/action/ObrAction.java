/*
 * Builds the path of a numbered JPEG from request parameters and forwards to the "obr" view.
 */
package cz.renlerix.domy.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ObrAction extends Action {

	@Override
	public ActionForward execute(ActionMapping map, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		String n = request.getParameter("n");
		String format = request.getParameter("format");
		String stanoviste = request.getParameter("stanoviste");
		String id_lokality = request.getParameter("id_lokality");
		
		// n is left-padded to four digits: "7" gives "0007" and "42" gives "0042". A longer n
		// keeps "0000", and a missing n throws NullPointerException.
		String index = "0000";
		
		if(n.length() == 1){
			index = "000" + n;
		}
		
		if(n.length() == 2){
			index = "00" + n; 
		}
		
		if(n.length() == 3){
			index = "0" + n;
		}
		
		if(n.length() == 4){
			index = n;
		}
		
		// For example, id_lokality 3, stanoviste a, format velky and n 7 give
		// dbimg/lokalita_3/a/obr/velky/obr_0007.jpg.
		request.setAttribute("odkaz", "dbimg/lokalita_" + id_lokality + "/" + stanoviste + "/obr/" + format + "/obr_" + index + ".jpg");
		request.setAttribute("aktualniFormat", format);
		
		return map.findForward("obr");
	}
}
