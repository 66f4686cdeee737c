package data.sys.app.mail.exchange;

// Database constants of the mail module.  The table and column names are
// written where they are used, so none are kept here.
interface AppMailDbConstants
{
}
