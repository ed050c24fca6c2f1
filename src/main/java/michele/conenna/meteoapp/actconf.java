package michele.conenna.meteoapp;

// Activity module of the app that no code here opens: only field types name it.
public class actconf {
}
