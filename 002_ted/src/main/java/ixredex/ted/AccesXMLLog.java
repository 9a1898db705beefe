package ixredex.ted;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import toolbox.util.FileTracer;
import toolbox.util.StreamTracer;
import toolbox.util.SystemLog;
import toolbox.util.Tracer;

public class AccesXMLLog{
  
    public static final int NONE = 0;
    public static final int ERROR = 1;
    public static final int INFO = 2;
    public static final int DEBUG = 3;
    
    public static SystemLog systemLog;

    public static void log(int severityLevel, String msg){
	if (systemLog != null)
	    systemLog.log(severityLevel, msg);
	else System.out.println("pas de systemLog !!!");
    }
    
    public static void log(int severityLevel, String msg, Throwable t){
	if (systemLog != null)
	    systemLog.log(severityLevel, msg, t);
	else System.out.println("pas de systemLog !!!");
    }
    
    public static void setLog(String nom, String owner, String filename, String mailhost, String mailfrom, String mailto){
	systemLog = new SystemLog(nom);
	systemLog.setOwner(owner);
	
	// now set up the Tracer(s). A systemLog can have multiple Tracers available
	// to use. Here a basic text Tracer on standard output is added.
	Tracer stdOutTracer = new StreamTracer(System.out);
	systemLog.addTracer(DEBUG, stdOutTracer);
	

	// Set up a Tracer to record messages to a monthly logfile
	if (filename != null){
	    try {
		SimpleDateFormat formatter = new SimpleDateFormat("_yyyy-MM");
		int lastIndexOf = filename.lastIndexOf('.');
		if(lastIndexOf != -1) {
		    filename = filename.substring(0, lastIndexOf) + formatter.format(new Date()) + filename.substring(lastIndexOf); 
		}
		Tracer fileTracer = new FileTracer(filename, true);
		systemLog.addTracer(INFO, fileTracer);
	    } catch (IOException ioe){
		systemLog.log(ERROR, "Problem with file Tracer setup", ioe);
	    }
	}
    }
}
