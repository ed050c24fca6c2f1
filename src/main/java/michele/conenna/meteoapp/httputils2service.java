package michele.conenna.meteoapp;

/** The app's name for the HTTP job runner: the same one as the class library's. */
public class httputils2service extends calnelia.clservices.httputils2service {
}
