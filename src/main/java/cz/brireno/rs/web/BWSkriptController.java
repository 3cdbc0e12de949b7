/*
 * Exposes plain URL endpoints that start jobs which copy estates, agents and development projects
 * from a SOAP web service into local storage, download photos and delete leftover records. Many
 * handlers build an id-list request from ObjectFactory, set login fields, send it through the
 * injected WebServiceTemplate and pass the returned id-with-stamp entries to a BWService. Others
 * pass only a photo directory, which is the web root's real path plus a Foto folder. getBWService
 * resolves the service again on every call. Every handler answers "ok", and any exception raised
 * by the remote call or the service propagates out of the handler.
 */
package cz.brireno.rs.web;

import cz.brireno.rs.bwwsdl.APIResultIdWithStampList;
import cz.brireno.rs.bwwsdl.GetAgentIdList;
import cz.brireno.rs.bwwsdl.GetAgentIdListResponse;
import cz.brireno.rs.bwwsdl.GetDevelopmentProjectIdList;
import cz.brireno.rs.bwwsdl.GetDevelopmentProjectIdListResponse;
import cz.brireno.rs.bwwsdl.GetEstateIdList;
import cz.brireno.rs.bwwsdl.GetEstateIdListResponse;
import cz.brireno.rs.bwwsdl.ObjectFactory;
import cz.brireno.rs.service.BWService;
import cz.brireno.rs.service.EstateService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.ws.client.core.WebServiceTemplate;

@Controller
@Lazy
public class BWSkriptController {

	@Autowired
	EstateService estateService;

	@Autowired
	WebServiceTemplate webServiceTemplate;

	@Autowired
	private ApplicationContext applicationContext;

	@RequestMapping(value={"/bw"})
	@ResponseBody String zmena(@RequestParam String action, @RequestParam(required=false) Integer estateid, @RequestParam(required=false) Integer demandid, @RequestParam(required=false) Integer developmentprojectid, HttpServletRequest httpRequest) throws IllegalAccessException, InvocationTargetException {
		// The stamp is taken once at request start, so everything the service stores for this
		// request shares one time.
		Date stamp = new Date();
		// Photo directory: the web root's real path, then a separator, then Foto with a trailing
		// separator.
		String cesta=httpRequest.getSession().getServletContext().getRealPath("/")+File.separator+"Foto"+File.separator;
		BWService bwService=getBWService();
		// The three ids are optional, so any of them may reach the service as null; which one
		// matters depends on action.
		bwService.ulozZmenuASynchronizuj(action, estateid, demandid, developmentprojectid, cesta, stamp);
		return "ok";
	}

	// a customised service class takes precedence over the default bean when present
	public BWService getBWService() {
		// Looks up the class by name first; if it can be loaded, the bean of that type is used,
		// otherwise the bean named "bwService".
		BWService bwService=null;
		Class tridaSluzby = null;

		try {
			tridaSluzby = Class.forName("cz.brireno.rs.service.BWServiceUpravena");
		} catch (ClassNotFoundException e) {
			tridaSluzby = null;
		}
		if (tridaSluzby != null) {
			// If the class exists but no bean of that type is registered, getBean throws and the
			// request fails.
			bwService = (BWService) applicationContext.getBean(tridaSluzby);
		} else {
			bwService = (BWService) applicationContext.getBean("bwService");
		}
		return bwService;
	}

	@RequestMapping(value={"/test"})
	@ResponseBody String test() {

		ObjectFactory of = new ObjectFactory();
		GetEstateIdList request = of.createGetEstateIdList();

		// Each remote request carries the login fields set here before it is sent.
		request.setLogin("LOGIN_PLACEHOLDER");
		request.setPassword("PASSWORD_PLACEHOLDER");

		// The template marshals the request, sends it and unmarshals the reply; the cast assumes
		// the reply matches the request type.
		GetEstateIdListResponse getEstateIdListResponse = (GetEstateIdListResponse) webServiceTemplate.marshalSendAndReceive(request);

		APIResultIdWithStampList resultList = getEstateIdListResponse.getGetEstateIdListResult();

		BWService bwService=getBWService();
		// The service receives every id-with-stamp entry of the remote estate list.
		bwService.ulozEstate(resultList.getData().getApiIdWithStamp());
		
		
		return "ok";
	}

	@RequestMapping(value={"/test3"})
	@ResponseBody String nactiProjekty() {

		ObjectFactory of = new ObjectFactory();
		GetDevelopmentProjectIdList request = of.createGetDevelopmentProjectIdList();

		request.setLogin("LOGIN_PLACEHOLDER");
		request.setPassword("PASSWORD_PLACEHOLDER");

		GetDevelopmentProjectIdListResponse getDevelopmentProjectIdListResponse = (GetDevelopmentProjectIdListResponse) webServiceTemplate.marshalSendAndReceive(request);

		// Same exchange as the estate list, but for development project ids.
		APIResultIdWithStampList resultList = getDevelopmentProjectIdListResponse.getGetDevelopmentProjectIdListResult();

		
		
		BWService bwService=getBWService();
		bwService.ulozDevelopmentProjects(resultList.getData().getApiIdWithStamp());
		
		return "ok";
	}

	@RequestMapping(value={"/test2"})
	@ResponseBody String test2() {
		BWService bwService=getBWService();
		// Takes no input; what is read comes entirely from the service.
		bwService.nactiEstate();
		return "ok";
	}


	
	@RequestMapping(value={"/test4"})
	@ResponseBody String test4() {
		BWService bwService=getBWService();
		// Always stores the same fixed estate id.
		bwService.ulozEstate(471217L);
		return "ok";
	}

	
	@RequestMapping(value={"/smazvse"})
	@ResponseBody String smazvse() {
		BWService bwService=getBWService();
		// Deletes through the service with no filter argument.
		bwService.smazVsechnyEstate();
		return "ok";
	}


	@RequestMapping(value={"/rtestate"})
	@ResponseBody String rtestate(HttpServletRequest httpRequest) {
		Date stamp = new Date();
		ObjectFactory of = new ObjectFactory();
		GetEstateIdList request = of.createGetEstateIdList();

		request.setLogin("LOGIN_PLACEHOLDER");
		request.setPassword("PASSWORD_PLACEHOLDER");

		GetEstateIdListResponse getEstateIdListResponse = (GetEstateIdListResponse) webServiceTemplate.marshalSendAndReceive(request);

		APIResultIdWithStampList resultList = getEstateIdListResponse.getGetEstateIdListResult();

		// Same photo directory rule as in zmena.
		String cesta=httpRequest.getSession().getServletContext().getRealPath("/")+File.separator+"Foto"+File.separator;
		BWService bwService=getBWService();
		// This overload takes the list, then the path, then the stamp; the single-id overload
		// below takes the stamp before the path.
		bwService.ulozRTEstate(resultList.getData().getApiIdWithStamp(), cesta, stamp);

		return "ok";
	}

	@RequestMapping(value={"/rtestateid"})
	@ResponseBody String rtestateid(HttpServletRequest httpRequest) throws NumberFormatException, IllegalAccessException, InvocationTargetException {
		Date stamp = new Date();
		String cesta=httpRequest.getSession().getServletContext().getRealPath("/")+File.separator+"Foto"+File.separator;
		// Read directly from the request; a missing or non-numeric id makes new Integer throw
		// NumberFormatException out of the handler.
		String ids=httpRequest.getParameter("id");

		BWService bwService=getBWService();
		bwService.ulozRTEstate(new Integer(ids).intValue(), stamp, cesta);

		return "ok";
	}

	@RequestMapping(value={"/rtagent"})
	@ResponseBody String rtagent() {
		Date stamp = new Date();
		ObjectFactory of = new ObjectFactory();
		GetAgentIdList request = of.createGetAgentIdList();

		request.setLogin("LOGIN_PLACEHOLDER");
		request.setPassword("PASSWORD_PLACEHOLDER");

		GetAgentIdListResponse getAgentIdListResponse = (GetAgentIdListResponse) webServiceTemplate.marshalSendAndReceive(request);

		APIResultIdWithStampList resultList = getAgentIdListResponse.getGetAgentIdListResult();

		BWService bwService=getBWService();
		// Agents are passed with the stamp only, without a photo directory.
		bwService.ulozRTAgent(resultList.getData().getApiIdWithStamp(), stamp);

		return "ok";
	}

	@RequestMapping(value={"/stahnout_obrazky_14539"})
	@ResponseBody String stahnoutObrazky(HttpServletRequest request) {
		String cesta=request.getSession().getServletContext().getRealPath("/")+File.separator+"Foto"+File.separator;
		BWService bwService=getBWService();
		// Only the photo directory is passed; no remote list is fetched.
		bwService.stahnoutObrazky(cesta);
		return "ok";
	}

	@RequestMapping(value={"/synchronizuj_byty_14539"})
	@ResponseBody String synchronizujByty(HttpServletRequest request) {
		// Goes to EstateService directly rather than through getBWService.
		estateService.synchronizujByty();
		return "ok";
	}

	@RequestMapping(value={"/synchronizuj_byt_14539"})
	@ResponseBody String synchronizujByt(@RequestParam(required=false) Long estateid) {
		// estateid is optional and reaches the service as null when absent.
		estateService.synchronizujByt(estateid);
		return "ok";
	}

	@RequestMapping(value={"/smazat_prebytecne_estate_14539"})
	@ResponseBody String smazatPrebytecneEstate(HttpServletRequest req) {

		ObjectFactory of = new ObjectFactory();
		GetEstateIdList request = of.createGetEstateIdList();

		request.setLogin("LOGIN_PLACEHOLDER");
		request.setPassword("PASSWORD_PLACEHOLDER");

		GetEstateIdListResponse getEstateIdListResponse = (GetEstateIdListResponse) webServiceTemplate.marshalSendAndReceive(request);

		APIResultIdWithStampList resultList = getEstateIdListResponse.getGetEstateIdListResult();

		String cesta=req.getSession().getServletContext().getRealPath("/")+File.separator+"Foto"+File.separator;
		BWService bwService=getBWService();
		// The service gets the full current remote estate id list together with the photo
		// directory.
		bwService.smazPrebytecneEstate(resultList.getData().getApiIdWithStamp(), cesta);
		return "ok";
	}

	@RequestMapping(value={"/smazat_byty_sirotky_14539"})
	@ResponseBody String smazatBytySirotky(HttpServletRequest req) {
		String cesta=req.getSession().getServletContext().getRealPath("/")+File.separator+"Foto"+File.separator;
		BWService bwService=getBWService();
		// Works only from local data and the photo directory, with no remote call.
		bwService.smazBytySirotky(cesta);
		return "ok";
	}

}
