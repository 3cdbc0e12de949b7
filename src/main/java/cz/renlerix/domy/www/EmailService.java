/*
 * Sends plain-text notification emails built from a submitted Formular, with one method per kind
 * of form. Each send method repeats the same steps. It opens a new JavaMail session for the given
 * SMTP host and sets the sender. It splits mailTo on commas, so the first address becomes TO and
 * the others BCC. It builds subject and body from Messages bundle keys and form fields, encodes
 * them in windows-1250, and calls Transport.send. zobraz turns null fields into empty text. The
 * class holds no state between calls.
 */
package cz.renlerix.domy.www;

import cz.renlerix.domy.form.Formular;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

public class EmailService {
 
  /**
   * Sends a short message notice with the sender's name, the presentation, the page and the
   * message text.
   */
  public void odesliMailVzkaz(Formular form, String mailServer, String mailFrom, String mailTo, String stranka, String nazevPrezentace) throws MessagingException, IOException {
      Properties props = new Properties();
      props.put("mail.smtp.host", mailServer);
      // A fresh Session per call makes the mailServer argument take effect on each send, instead
      // of a shared default session.
      Session mailsession = Session.getInstance(props, null);
      MimeMessage mesg = new MimeMessage(mailsession);
      mesg.setFrom(new InternetAddress(mailFrom));
      // mailTo must not be null, or StringTokenizer throws NullPointerException. An empty string
      // adds no recipients, and Transport.send then fails with a MessagingException.
      StringTokenizer st = new StringTokenizer(mailTo,",");
      int ixx=0;
	  // For "a@x,b@x,c@x", a@x is TO and b@x and c@x are BCC, so later recipients never see each
	  // other.
	  while(st.hasMoreTokens()){
		if(ixx>0){
		    mesg.addRecipient(Message.RecipientType.BCC, new InternetAddress(st.nextToken()));
		}else{
		    mesg.addRecipient(Message.RecipientType.TO, new InternetAddress(st.nextToken()));
		}
		ixx++;
	  }
      mesg.setFrom(new InternetAddress(mailFrom));
      // encodeText turns non-ASCII text into an encoded-word in windows-1250. The null encoding
      // lets MimeUtility pick B or Q itself.
      mesg.setSubject(MimeUtility.encodeText(Messages.getString("EmailService.2") + nazevPrezentace, "windows-1250", null));
      StringBuffer obsah = new StringBuffer("");
      // The name is concatenated without zobraz, so a null name appears as the text "null".
      obsah.append(Messages.getString("EmailService.5") + form.getName() + Messages.getString("EmailService.6") + nazevPrezentace + " (" + stranka + ").\n\n");
      obsah.append(Messages.getString("EmailService.0") + zobraz(form.getMessage()) + "\n");
      // setText with a charset makes the body text/plain in windows-1250, matching the subject
      // encoding.
      mesg.setText(obsah.toString(), "windows-1250");
      // Send failures surface as MessagingException to the caller. Nothing is retried or logged
      // here.
      Transport.send(mesg);
  }

  /**
   * Same recipient and encoding steps as odesliMailVzkaz. The body adds the request type, the
   * message and the sender's email.
   */
  public void odesliMailReakce(Formular form, String mailServer, String mailFrom, String mailTo, String stranka, String nazevPrezentace) throws MessagingException, IOException {
      Properties props = new Properties();
      props.put("mail.smtp.host", mailServer);
      Session mailsession = Session.getInstance(props, null);
      MimeMessage mesg = new MimeMessage(mailsession);
      mesg.setFrom(new InternetAddress(mailFrom));
      StringTokenizer st = new StringTokenizer(mailTo,",");
      int ixx=0;
      while(st.hasMoreTokens()){
		if(ixx>0){
		    mesg.addRecipient(Message.RecipientType.BCC, new InternetAddress(st.nextToken()));
		}else{
		    mesg.addRecipient(Message.RecipientType.TO, new InternetAddress(st.nextToken()));
		}
		ixx++;
      }
      mesg.setFrom(new InternetAddress(mailFrom));
      mesg.setSubject(MimeUtility.encodeText(Messages.getString("EmailService.14") + nazevPrezentace, "windows-1250", null));

      StringBuffer obsah = new StringBuffer("");
      obsah.append(Messages.getString("EmailService.17") + form.getName() + Messages.getString("EmailService.18") + nazevPrezentace + " (" + stranka + ").\n\n");

      // Maps the form's type code to a label from the bundle. An unknown or null code yields null,
      // which zobraz prints as empty.
      HashMap typy = new HashMap();
      typy.put("dotaz", Messages.getString("EmailService.22"));
      typy.put("pripominka", Messages.getString("EmailService.24"));
      typy.put("stiznost", Messages.getString("EmailService.26"));

      obsah.append(Messages.getString("EmailService.27") + zobraz((String)typy.get(form.getType())) + "\n");
      obsah.append(Messages.getString("EmailService.29") + zobraz(form.getMessage()) + "\n");
      obsah.append(Messages.getString("EmailService.31") + zobraz(form.getEmail()) + "\n");

      mesg.setText(obsah.toString(), "windows-1250");
      Transport.send(mesg);
  }

  /**
   * Sends a reservation notice, which also names the unit through getCisloBytu.
   */
  public void odesliMailRezervace(Formular form, String mailServer, String mailFrom, String mailTo, String stranka,  String nazevPrezentace) throws MessagingException, IOException {
      Properties props = new Properties();
      props.put("mail.smtp.host", mailServer);
      Session mailsession = Session.getInstance(props, null);
      MimeMessage mesg = new MimeMessage(mailsession);
      mesg.setFrom(new InternetAddress(mailFrom));
      StringTokenizer st = new StringTokenizer(mailTo,",");
      int ixx=0;
      while(st.hasMoreTokens()){
		if(ixx>0){
		    mesg.addRecipient(Message.RecipientType.BCC, new InternetAddress(st.nextToken()));
		}else{
		    mesg.addRecipient(Message.RecipientType.TO, new InternetAddress(st.nextToken()));
		}
		ixx++;
      }
      mesg.setFrom(new InternetAddress(mailFrom));
      mesg.setSubject(MimeUtility.encodeText(Messages.getString("EmailService.36") + nazevPrezentace, "windows-1250", null));

      StringBuffer obsah = new StringBuffer("");
      // getCisloBytu is concatenated directly, so a null value shows as "null" rather than empty.
      obsah.append(Messages.getString("EmailService.39") + form.getName() + Messages.getString("EmailService.40")
	          + nazevPrezentace + " (" + stranka + Messages.getString("EmailService.42") + form.getCisloBytu() + ".\n\n");

      obsah.append(Messages.getString("EmailService.44") + zobraz(form.getEmail()) + "\n");
      obsah.append(Messages.getString("EmailService.46") + zobraz(form.getAdresa()) + "\n");
      obsah.append(Messages.getString("EmailService.48") + zobraz(form.getMessage()) + "\n");

      mesg.setText(obsah.toString(), "windows-1250");
      Transport.send(mesg);
  }

  /**
   * Returns the argument unchanged, or "" for null, so optional fields never print as "null".
   */
  public String zobraz(String co) {
    return (co == null ? "" : co);
  }

  /**
   * Sends an inquiry notice. The subject uses mailProjekt instead of a presentation name, and the
   * body lists the fields one per line.
   */
  public void odesliMailPoptavka(Formular form, String mailServer, String mailFrom, String mailTo, String mailProjekt) throws MessagingException, IOException {
      Properties props = new Properties();
      props.put("mail.smtp.host", mailServer);
      Session mailsession = Session.getInstance(props, null);
      MimeMessage mesg = new MimeMessage(mailsession);
      mesg.setFrom(new InternetAddress(mailFrom));
      StringTokenizer st = new StringTokenizer(mailTo,",");
      int ixx=0;
      while(st.hasMoreTokens()){
		if(ixx>0){
		    mesg.addRecipient(Message.RecipientType.BCC, new InternetAddress(st.nextToken()));
		}else{
		    mesg.addRecipient(Message.RecipientType.TO, new InternetAddress(st.nextToken()));
		}
		ixx++;
      }
      mesg.setFrom(new InternetAddress(mailFrom));
      mesg.setSubject(MimeUtility.encodeText(Messages.getString("EmailService.49") + mailProjekt, "windows-1250", null));

      StringBuffer obsah = new StringBuffer("");
      obsah.append(Messages.getString("EmailService.50") + "\n\n");

      // Every field here goes through zobraz, so a missing name prints empty, unlike in the
      // notices above. The EmailService.17 key is shared with odesliMailReakce.
      obsah.append(Messages.getString("EmailService.17") + ": " + zobraz(form.getName()) + "\n");
      obsah.append(Messages.getString("EmailService.44") + ": " + zobraz(form.getEmail()) + "\n");
      obsah.append(Messages.getString("EmailService.51") + ": " + zobraz(form.getAdresa()) + "\n");
      obsah.append(Messages.getString("EmailService.52") + ":\n" + zobraz(form.getMessage()) + "\n");

      mesg.setText(obsah.toString(), "windows-1250");
      Transport.send(mesg);
  }

  /**
   * Odesle mail s informaci o kontaktování osoby přes webový formulář.
   */
  public void odesliMailPrejiSiBytKontaktovan(Formular f, String mailServer, String mailFrom, String mailTo, String stranka, String nazevPrezentace) throws MessagingException, IOException {
    // Builds the message with the same recipient splitting and windows-1250 encoding as the other
    // senders.
    Properties props = new Properties();
    props.put("mail.smtp.host", mailServer);
    Session mailsession = Session.getInstance(props, null);
    MimeMessage mesg = new MimeMessage(mailsession);
    mesg.setFrom(new InternetAddress(mailFrom));
    StringTokenizer st = new StringTokenizer(mailTo, ",");
    int ixx = 0;
    while (st.hasMoreTokens()) {
      if (ixx > 0) {
        mesg.addRecipient(Message.RecipientType.BCC, new InternetAddress(st.nextToken()));
      } else {
        mesg.addRecipient(Message.RecipientType.TO, new InternetAddress(st.nextToken()));
      }
      ixx++;
    }
    mesg.setFrom(new InternetAddress(mailFrom));
    // The subject concatenates getName directly, so a null name shows as "null" there, while the
    // body line below prints it empty.
    mesg.setSubject(MimeUtility.encodeText(
        Messages.getString("EmailService.17") + f.getName() + " " + Messages.getString("kontaktovan.nadpis"), "windows-1250", null));

    StringBuffer obsah = new StringBuffer("");

    // The page in the opening line comes from the form's own getStranka(). The presentation name
    // comes from the argument.
    obsah.append(Messages.getString("kontaktovan.uvod.1") + " " + f.getStranka() + " " 
        + Messages.getString("kontaktovan.uvod.2") + " " + nazevPrezentace + " "
        + Messages.getString("kontaktovan.uvod.3") + ":\n\n");

    obsah.append(Messages.getString("EmailService.17") + ": " + zobraz(f.getName()) + "\n");
    obsah.append(Messages.getString("kontaktovan.email") + ": " + zobraz(f.getEmail()) + "\n");
    obsah.append(Messages.getString("EmailService.51") + ": " + zobraz(f.getAdresa()) + "\n");
    // The note text goes on the line after its label, so multi-line messages start at the left
    // margin.
    obsah.append(Messages.getString("kontaktovan.poznamka") + ":\n" + zobraz(f.getMessage()) + "\n");

    mesg.setText(obsah.toString(), "windows-1250");
    Transport.send(mesg);
  }

}
