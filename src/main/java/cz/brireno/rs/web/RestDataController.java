/*
 * Serves two GET endpoints that return JSON lists. /rest/{nazevObjektu} turns the path segment
 * into an entity class, reads a Range header and a sortBy parameter, asks RestDataService for that
 * page and copies its range text into a Content-Range header. /json/{typ} passes the type and all
 * request parameters to JsonVypisService. Both services are fetched from the application context
 * on each request.
 */
package cz.brireno.rs.web;

import cz.brireno.rs.service.JsonVypisService;
import cz.brireno.rs.service.RestDataService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Lazy
public class RestDataController {

	@Autowired
	private ApplicationContext applicationContext;

	@RequestMapping(method = RequestMethod.GET, value={"/rest/{nazevObjektu}"})
	@ResponseBody List<?> find(@RequestParam Map<String, String> allRequestParams, @PathVariable String nazevObjektu, 
			@RequestHeader(value="Range",required=false) String range, 
			HttpServletResponse response) throws ClassNotFoundException {
		// For example, "lokalita" becomes "Lokalita", which is looked up first in
		// cz.brireno.rs.data and then in cz.renlerix.domy.
		String nazevTridy=StringUtils.capitalize(nazevObjektu);
		Class<?> trida=null;
		try {
			trida = Class.forName("cz.brireno.rs.data."+nazevTridy);
		} catch (ClassNotFoundException e) {
			// If neither package has the class, this ClassNotFoundException leaves the handler.
			trida = Class.forName("cz.renlerix.domy."+nazevTridy);
		}

		RestDataService restDataService = applicationContext.getBean(RestDataService.class);

		int startIndex=-1;
		int pageSize=-1;

		// Range header in the form "items=start-end"
		try{
			if(range!=null){
				// For example, "items=0-24" leaves "0-24", giving start 0, end 24 and a page size
				// of 25.
				String tmp=range.substring(range.indexOf('=') + 1,range.length());
				int poziceMinusu=tmp.indexOf('-');
				startIndex=Integer.parseInt(tmp.substring(0,poziceMinusu));
				int endIndex=Integer.parseInt(tmp.substring(poziceMinusu+1,tmp.length()));
				pageSize=endIndex-startIndex+1;		
			}
		} catch (Exception e){
			// A malformed header, such as one with no '-', resets both values to -1, so the whole
			// table is returned unpaged.
			startIndex=-1;
			pageSize=-1;
		}
		
		// Passed on as is; a leading "-" asks for descending order.
		String sortBy = allRequestParams.get("sortBy");
		
		HashMap<String,Object> vysledek=restDataService.find(trida,startIndex,pageSize,sortBy);
		List<?> seznam=(List<?>)vysledek.get("list");
		// For example, "items 0-24/100" for the first 25 of 100 rows.
		response.setHeader("Content-Range", (String)vysledek.get("range"));
		return seznam;
	}

	@RequestMapping(method = RequestMethod.GET, value={"/json/{typ}"})
	@ResponseBody List<?> vypis(@RequestParam Map<String, String> allRequestParams, @PathVariable String typ) {
		JsonVypisService jsonVypisService = applicationContext.getBean(JsonVypisService.class);
		// An unknown typ gives an empty list rather than an error.
		return jsonVypisService.vypis(typ, allRequestParams);
	}

}
