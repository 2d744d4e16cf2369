/*
 * Sends a message by running the "mail" program in the given directory with the recipient and a
 * "-R from" argument, writing the body to its standard input. The File overload reads the file and
 * delegates. Failures come back as the exception's text instead of being thrown.
 */
package uk.ac.velmelio.cch.webTools;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;

public class Mail {

   public static String sendMail( String dir, String to, String from, String mail ) {

     try {

        // "-R " and the address make up one single argument, for example "-R a@b".
        String[] cmd = {dir + "/mail", to, "-R " + from };
        Process process = Runtime.getRuntime().exec( cmd );
        // the mail command reads the message on its standard input
        Writer in = new OutputStreamWriter( process.getOutputStream() );
        in.write( mail );
        in.close();

        return "Mail sent successfully";
     } catch( Exception e ) {
        return e.toString();
     }
   }

   public static String sendMail( String dir, String to, String from, File mail ) {

     try {
        // The bytes are decoded with the platform default charset.
        return sendMail( dir, to, from, new String( Files.readAllBytes( mail.toPath() ) ) );
     } catch( IOException e ) {
        return e.toString();
     }
   }
}
