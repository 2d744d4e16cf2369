package uk.ac.velmelio.cch.webTools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Mail {

   public static String sendMail( String dir, String to, String from, String mail ) {

     try {

        String[] cmd = {dir + "/mail", to, "-R " + from, mail };
        Runtime.getRuntime().exec( cmd );

        return "Mail sent successfully";
     } catch( Exception e ) {
        return e.toString();
     }
   }

   public static String sendMail( String dir, String to, String from, File mail ) {

     try {
        File temp = File.createTempFile( "mail",".tmp" );
        temp.deleteOnExit();

        BufferedWriter out = new BufferedWriter(new FileWriter(temp));
        out.write("\nSubject: test\naString\n.\n");
        out.close();

        sendMail( dir,to,from," | " + temp.getAbsolutePath() );
        return "Mail sent successfully";

     } catch( IOException e ) {
        return e.toString();
     }
   }
}
