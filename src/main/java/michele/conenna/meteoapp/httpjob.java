package michele.conenna.meteoapp;

/** The app's HTTP job: the class library's job plus the call mode that clwebservice keeps in it. */
public class httpjob extends calnelia.clservices.httpjob {
public Object _callmode = null;
}
