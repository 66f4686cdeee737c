/*
 * Empty subclass of PublicFolder that adds no fields or behavior.
 */
package data.sys.app.mail.exchange.storage;

public class PublicFolder2007 extends PublicFolder
{
}
