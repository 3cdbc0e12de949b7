/*
 * Starts an in-process SMTP server on localhost port 25 and posts each of the five mail kinds to
 * the email action. It then checks that every message arrives, in sending order, with the expected
 * subject, recipient and body.
 */
package cz.renlerix.domy.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import cz.renlerix.ZakladTestu;
import cz.renlerix.util.Nastaveni;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

public class OdeslatEmailActionTest extends ZakladTestu {

	@Test
	public void kazdyDruhMailuDorazi() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(25, "localhost", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			// The two arrays are parallel: predmety[i] is the subject expected for druhy[i].
			String[] druhy = { "vzkaz", "reakce", "rezervace", "poptavka", "kontaktovat" };
			String[] predmety = { "Vzkaz z prezentace", "Reakce z prezentace", "Rezervace z prezentace", "Poptávka z prezentace",
					"Jan Novák si přeje být kontaktován" };
			for (String druh : druhy) {
				String telo = post("/email.do", "druh", druh, "name", "Jan Novák", "email", "jan@example.com", "message", "Zpráva " + druh,
						"type", "dotaz", "cisloBytu", "B12", "adresa", "Brno", "stranka", "byty");
				assertTrue(telo, telo.contains("byla odeslána"));
			}
			MimeMessage[] maily = smtp.getReceivedMessages();
			assertEquals(5, maily.length);
			for (int i = 0; i < 5; i++) {
				assertTrue(maily[i].getSubject(), maily[i].getSubject().contains(predmety[i]));
				assertEquals(Nastaveni.get("mail.komu"), maily[i].getAllRecipients()[0].toString());
				String obsah = (String) maily[i].getContent();
				assertTrue(obsah, obsah.contains("Zpráva " + druhy[i]) && obsah.contains("Jan Novák"));
			}
			// Index 2 is the "rezervace" message, the one expected to include the flat number.
			assertTrue(((String) maily[2].getContent()).contains("B12"));
		} finally {
			// Stopping in finally frees port 25 even when an assertion fails.
			smtp.stop();
		}
	}
}
