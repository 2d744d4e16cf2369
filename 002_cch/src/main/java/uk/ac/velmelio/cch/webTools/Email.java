/*
 * Builds and sends one mail message with JavaMail. init, which both constructors call, creates the
 * session, the message and the multipart that holds attachments. setTo writes recipients straight
 * into the message, while the other fields are kept until send. send then assembles a fresh
 * multipart with the body text first and the attachments after it, sets the headers, and hands the
 * message to Transport.
 */
package uk.ac.velmelio.cch.webTools;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

/**
 * Build an email using the Java Mail Package.
 */
public class Email {

    /**
     * Created in init. setTo writes into it at once, so init must run before setTo.
     */
    MimeMessage mimemessage = null;
    private InternetAddress mailfrom = null;
    private String subject = "";
    private String bodyText = "";
    private String to = null;
    private String[] cc = null;
    private InternetAddress[] ccAddress = null;
    /**
     * Holds only the attachment parts from attachFile. The text part is added to a separate
     * multipart in send.
     */
    private MimeMultipart body=null;
    private Session session=null;
    /**
     * These are the JVM-wide system properties, so the default SMTP host set in init is visible to
     * the whole process.
     */
    private Properties props=null;
    private boolean html=false;
    private InternetAddress[] replyTo=null;

    /**
     * init runs first because setFromProperties calls setTo, which needs mimemessage.
     */
    public Email(Properties props) {
        this.init();
        this.setFromProperties(props);

    }

    /**
     * Reads the keys to, replyTo, subject, from, body, cc and html. replyTo and cc are split on
     * commas. A missing subject becomes "", a missing body leaves bodyText null, and html is
     * switched on only for the value "true" in any case.
     */
    public void setFromProperties(Properties importProps) {
        this.setTo(importProps.getProperty("to"));
        if (importProps.getProperty("replyTo") != null) {
            this.setReplyTo(importProps.getProperty("replyTo").split(","));
        }
        if (importProps.getProperty("subject") != null) {
            subject = importProps.getProperty("subject");
        } else {
            subject="";
        }
        
        if (importProps.getProperty("from") != null) {
            this.setMailFrom(importProps.getProperty("from"));
        }
        bodyText = importProps.getProperty("body");

        if (importProps.getProperty("cc")!=null) {
            this.setCc(importProps.getProperty("cc").split(","));
        }

        if (importProps.getProperty("html")!=null &&
                importProps.getProperty("html").compareToIgnoreCase("true")==0) {
           this.setHtml(true);
        }

    }
    
    
    private void init() {
        Properties props = System.getProperties();
        // The default host is set only when none is configured, so a host set elsewhere takes
        // priority.
        if (props.getProperty("mail.smtp.host") == null)
                props.setProperty("mail.smtp.host", "smtp.institute.example");
        this.props=props;

        session = Session.getInstance(props, null);

        mimemessage = new MimeMessage(session);

   
        body = new MimeMultipart();
    }
    
    
    public Email() {
        this.init();
    }
    


    public String send() {
     
        try {

            // A new multipart is built on every call, so the text part is not carried over between
            // calls.
            MimeMultipart mimemultipart = new MimeMultipart();
            mimemessage.setContent(mimemultipart);
            
            if (this.getReplyTo()!=null) {
                mimemessage.setReplyTo(replyTo);
            }

            mimemessage.setSubject(subject);

            if (this.ccAddress!=null) mimemessage.setRecipients(
                   Message.RecipientType.CC, ccAddress);

            Address[] from = { this.mailfrom };

            // without a valid sender the session's default (mail.from) is used, or send fails
            if (this.mailfrom != null) mimemessage.addFrom(from);
            else mimemessage.setFrom();
            
            // The text part is added first, so it comes before the attachments in the message.
            this.setBody(mimemultipart);
            // the files added with attachFile
            for (int x = 0; x < body.getCount(); x++) {
                mimemultipart.addBodyPart(body.getBodyPart(x));
            }

            mimemessage.setContent(mimemultipart);

            mimemessage.setSentDate(new Date());
            if (ccAddress!=null) {
            }

            Transport.send(mimemessage);

            // Errors are reported in the returned string rather than thrown, so callers must read
            // the result to tell success from failure.
            return "sent successfully";

        } // When application finds an error in email address
        catch (MessagingException m) {
            System.out.println("\tError in sending Address Try........."
                    + m.getMessage());
            return m.toString();
        }

    }

    /**
     * 
     * attaches the file with the file name supplied
     */
    public void attachFile(String filename) {

        // The name passed in is also used as the attachment's file name. On any error the part is
        // left out and only a message is printed.
        MimeBodyPart filePart = new MimeBodyPart();
        
        try {
        FileDataSource filedatasource = new FileDataSource(filename);
        filePart.setDataHandler(new DataHandler(filedatasource));
        filePart.setFileName(filename);
        body.addBodyPart(filePart); // add the file part
        } catch (Exception e) {
        		System.out.println("\tError in sending file not been able to attach ......\t" +e.getMessage());
        }
 
    }

    /**
     * @return Returns the mailfrom.
     */
    public InternetAddress getMailfrom() {
        return mailfrom;
    }
    /**
     * @param mailfrom
     *            The mailfrom to set.
     */
    public void setMailFrom(String mailfrom) {
        try {
            // An address that fails to parse is printed, and mailfrom keeps its previous value.
            this.mailfrom = new InternetAddress(mailfrom);
        } catch (AddressException e) {
            
            e.printStackTrace(System.out);
        }
        
    }
    /**
     * @param mailfrom
     *            The mailfrom to set.
     */
    public void setMailFrom(InternetAddress mailfrom) {
        this.mailfrom = mailfrom;
    }
    /**
     * @return Returns the subject.
     */
    public String getSubject() {
        return subject;
    }
    /**
     * @param subject
     *            The subject to set.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }
    /**
     * @return Returns the bodyText.
     */
    public String getBodyText() {
        return bodyText;
    }
    /**
     * @param bodyText
     *            The bodyText to set.
     */
    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public String  getTo() {
     return to;
    }
    
    /**
     * @param to
     *            The recipients to set.
     */
    public void setTo(String  to) {
        this.to = to;
        try {
            // The string is parsed as an address list. If parsing fails, an error is printed, but
            // the field above still holds the raw string.
            this.mimemessage.setRecipients(Message.RecipientType.TO,to);	
        } catch (Exception e) {
                System.out.println("\tError in setting recipients ......\t" +e.getMessage());
        }
    }

    public String[] getCc() {
        return cc;
    }
    /**
     * Adds the body text to the message, as HTML or plain text.
     */
    private void setBody(MimeMultipart mimemultipart) {
        if (this.isHtml()) {
            this.setBodyHTML(mimemultipart);
        } else {
            
            MimeBodyPart mimebodypart = new MimeBodyPart();
            try {
                mimebodypart.setText(this.bodyText);
                mimemultipart.addBodyPart(mimebodypart);
            } catch (MessagingException ex) {
                ex.printStackTrace();
            }
            
        }
    }
    
    
    private void setBodyHTML(MimeMultipart mimemultipart) {
        try {
        MimeBodyPart mimebodypart = new MimeBodyPart();
        // The body text is wrapped as a text/html data source so it is sent as HTML.
        mimebodypart.setDataHandler(new DataHandler(new ByteArrayDataSource(bodyText, "text/html")));
        mimemultipart.addBodyPart(mimebodypart);
        
        } catch  (MessagingException ex) {
            ex.printStackTrace();
        } catch  (IOException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * @param cc
     *            The cc addresses to set.
     */
    public void setCc(String[] cc) {
        // The raw strings are kept in cc, while ccAddress holds only those that parse. For
        // example, three entries with one invalid address give an array of two.
        this.cc = cc;
        
        if (cc!=null) {
            ccAddress=new InternetAddress[cc.length];
            int valid=0;
            for (int x=0;x<cc.length;x++) {
                
                try {
                
                    ccAddress[valid]=new InternetAddress(cc[x]);
                    valid++;
                } catch (Exception e) {
                    //email was rubbish, and is left out
                }
            }
            // This trims the array to the number of addresses that parsed, so no null slots reach
            // setRecipients.
            ccAddress=Arrays.copyOf(ccAddress, valid);
        }
    }

    /**
     * @return Returns the html.
     */
    public boolean isHtml() {
        return html;
    }
    /**
     * @param html The html to set.
     */
    public void setHtml(boolean html) {
        this.html = html;
    }

    /**
     * @return Returns the replyTo.
     */
    public InternetAddress[] getReplyTo() {
        return replyTo;
    }
    /**
     * @param replyTo The replyTo to set.
     */
    public void setReplyTo(InternetAddress[] replyTo) {
        this.replyTo = replyTo;
    }

    /**
     * Works like setCc: addresses that fail to parse are dropped and the array is trimmed to the
     * rest.
     */
    public void setReplyTo(String[] rep) {
        if (rep!=null) {
            replyTo=new InternetAddress[rep.length];
            int valid=0;
            
            for (int x=0;x<rep.length;x++) {
                
                try {
                
                    replyTo[valid]=new InternetAddress(rep[x]);
                    valid++;
                } catch (Exception e) {
                    //email was rubbish, and is left out
                }
            }
            replyTo=Arrays.copyOf(replyTo, valid);
        }
    }

    
}
