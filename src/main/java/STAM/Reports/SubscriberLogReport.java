/*
 * Log report bound to one subscriber: passes the filter and detail flag on to LogReport, with
 * false as its third argument, and exposes that subscriber.
 */
package STAM.Reports;

import STAM.BaseObject.Subscriber;
import STAM.FilterEvent;

/**
 * raport z ejsciem abonenta
 */
public class SubscriberLogReport extends LogReport  {

    private final Subscriber subscriber;


    public SubscriberLogReport(FilterEvent filterEvent,final Subscriber subscriber,boolean detailed)
    {
        super(filterEvent,detailed,false);
        this.subscriber = subscriber;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }




}
