/*
 * Empty subclass of ExchangeMailbox that adds no fields or behavior.
 */
package data.sys.app.mail.exchange.storage;

public class ExchangeMailbox2007 extends ExchangeMailbox
{
}
