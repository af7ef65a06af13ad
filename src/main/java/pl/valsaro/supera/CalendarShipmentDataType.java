package pl.valsaro.supera;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for CalendarShipmentDataType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CalendarShipmentDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="later" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="dateTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="period" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="cycleStart" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="cycleEnd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                   &lt;element name="sendTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="schedule">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;choice>
 *                             &lt;element name="daily" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
 *                             &lt;element name="weekly">
 *                               &lt;complexType>
 *                                 &lt;complexContent>
 *                                   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                                     &lt;sequence>
 *                                       &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
 *                                       &lt;element name="daysOfWeek" type="{http://www.w3.org/2001/XMLSchema}int" maxOccurs="7" minOccurs="0"/>
 *                                     &lt;/sequence>
 *                                   &lt;/restriction>
 *                                 &lt;/complexContent>
 *                               &lt;/complexType>
 *                             &lt;/element>
 *                             &lt;element name="monthly">
 *                               &lt;complexType>
 *                                 &lt;complexContent>
 *                                   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                                     &lt;sequence>
 *                                       &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
 *                                       &lt;element name="dayOfMonth" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                                     &lt;/sequence>
 *                                   &lt;/restriction>
 *                                 &lt;/complexContent>
 *                               &lt;/complexType>
 *                             &lt;/element>
 *                           &lt;/choice>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CalendarShipmentDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "later",
        "period"
})
public class CalendarShipmentDataType {

    // Both fields are optional in the schema: later holds a single send time, period a repeating
    // schedule.
    protected Later later;
    protected Period period;

    /**
     * Gets the value of the later property.
     *
     * @return possible object is
     * {@link Later }
     */
    public Later getLater() {
        return later;
    }

    /**
     * Sets the value of the later property.
     *
     * @param value allowed object is
     *              {@link Later }
     */
    public void setLater(Later value) {
        this.later = value;
    }

    /**
     * Gets the value of the period property.
     *
     * @return possible object is
     * {@link Period }
     */
    public Period getPeriod() {
        return period;
    }

    /**
     * Sets the value of the period property.
     *
     * @param value allowed object is
     *              {@link Period }
     */
    public void setPeriod(Period value) {
        this.period = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * <p>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="dateTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "dateTime"
    })
    public static class Later {

        // The schema types dateTime as a string, but it is bound here as XMLGregorianCalendar.
        @XmlElement(required = true)
        protected XMLGregorianCalendar dateTime;

        /**
         * Gets the value of the dateTime property.
         *
         * @return possible object is
         * {@link XMLGregorianCalendar }
         */
        public XMLGregorianCalendar getDateTime() {
            return dateTime;
        }

        /**
         * Sets the value of the dateTime property.
         *
         * @param value allowed object is
         *              {@link XMLGregorianCalendar }
         */
        public void setDateTime(XMLGregorianCalendar value) {
            this.dateTime = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * <p>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="cycleStart" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="cycleEnd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *         &lt;element name="sendTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="schedule">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;choice>
     *                   &lt;element name="daily" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
     *                   &lt;element name="weekly">
     *                     &lt;complexType>
     *                       &lt;complexContent>
     *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                           &lt;sequence>
     *                             &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
     *                             &lt;element name="daysOfWeek" type="{http://www.w3.org/2001/XMLSchema}int" maxOccurs="7" minOccurs="0"/>
     *                           &lt;/sequence>
     *                         &lt;/restriction>
     *                       &lt;/complexContent>
     *                     &lt;/complexType>
     *                   &lt;/element>
     *                   &lt;element name="monthly">
     *                     &lt;complexType>
     *                       &lt;complexContent>
     *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                           &lt;sequence>
     *                             &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
     *                             &lt;element name="dayOfMonth" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *                           &lt;/sequence>
     *                         &lt;/restriction>
     *                       &lt;/complexContent>
     *                     &lt;/complexType>
     *                   &lt;/element>
     *                 &lt;/choice>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "cycleStart",
            "cycleEnd",
            "sendTime",
            "schedule"
    })
    public static class Period {

        // cycleStart and sendTime are required; cycleEnd is optional and a null one is left out.
        @XmlElement(required = true)
        protected XMLGregorianCalendar cycleStart;
        protected XMLGregorianCalendar cycleEnd;
        @XmlElement(required = true)
        protected XMLGregorianCalendar sendTime;
        // Required; holds the daily, weekly or monthly choice.
        @XmlElement(required = true)
        protected Schedule schedule;

        /**
         * Gets the value of the cycleStart property.
         *
         * @return possible object is
         * {@link XMLGregorianCalendar }
         */
        public XMLGregorianCalendar getCycleStart() {
            return cycleStart;
        }

        /**
         * Sets the value of the cycleStart property.
         *
         * @param value allowed object is
         *              {@link XMLGregorianCalendar }
         */
        public void setCycleStart(XMLGregorianCalendar value) {
            this.cycleStart = value;
        }

        /**
         * Gets the value of the cycleEnd property.
         *
         * @return possible object is
         * {@link XMLGregorianCalendar }
         */
        public XMLGregorianCalendar getCycleEnd() {
            return cycleEnd;
        }

        /**
         * Sets the value of the cycleEnd property.
         *
         * @param value allowed object is
         *              {@link XMLGregorianCalendar }
         */
        public void setCycleEnd(XMLGregorianCalendar value) {
            this.cycleEnd = value;
        }

        /**
         * Gets the value of the sendTime property.
         *
         * @return possible object is
         * {@link XMLGregorianCalendar }
         */
        public XMLGregorianCalendar getSendTime() {
            return sendTime;
        }

        /**
         * Sets the value of the sendTime property.
         *
         * @param value allowed object is
         *              {@link XMLGregorianCalendar }
         */
        public void setSendTime(XMLGregorianCalendar value) {
            this.sendTime = value;
        }

        /**
         * Gets the value of the schedule property.
         *
         * @return possible object is
         * {@link Schedule }
         */
        public Schedule getSchedule() {
            return schedule;
        }

        /**
         * Sets the value of the schedule property.
         *
         * @param value allowed object is
         *              {@link Schedule }
         */
        public void setSchedule(Schedule value) {
            this.schedule = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * <p>
         * <p>The following schema fragment specifies the expected content contained within this class.
         * <p>
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;choice>
         *         &lt;element name="daily" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
         *         &lt;element name="weekly">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
         *                   &lt;element name="daysOfWeek" type="{http://www.w3.org/2001/XMLSchema}int" maxOccurs="7" minOccurs="0"/>
         *                 &lt;/sequence>
         *               &lt;/restriction>
         *             &lt;/complexContent>
         *           &lt;/complexType>
         *         &lt;/element>
         *         &lt;element name="monthly">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
         *                   &lt;element name="dayOfMonth" type="{http://www.w3.org/2001/XMLSchema}int"/>
         *                 &lt;/sequence>
         *               &lt;/restriction>
         *             &lt;/complexContent>
         *           &lt;/complexType>
         *         &lt;/element>
         *       &lt;/choice>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "daily",
                "weekly",
                "monthly"
        })
        public static class Schedule {

            // The schema allows exactly one of daily, weekly or monthly. Nothing here enforces
            // this, so the caller sets only one and leaves the others null.
            protected BigInteger daily;
            // In the schema, daily is a positiveInteger, so values of zero or below break the
            // schema.
            protected Weekly weekly;
            protected Monthly monthly;

            /**
             * Gets the value of the daily property.
             *
             * @return possible object is
             * {@link BigInteger }
             */
            public BigInteger getDaily() {
                return daily;
            }

            /**
             * Sets the value of the daily property.
             *
             * @param value allowed object is
             *              {@link BigInteger }
             */
            public void setDaily(BigInteger value) {
                this.daily = value;
            }

            /**
             * Gets the value of the weekly property.
             *
             * @return possible object is
             * {@link Weekly }
             */
            public Weekly getWeekly() {
                return weekly;
            }

            /**
             * Sets the value of the weekly property.
             *
             * @param value allowed object is
             *              {@link Weekly }
             */
            public void setWeekly(Weekly value) {
                this.weekly = value;
            }

            /**
             * Gets the value of the monthly property.
             *
             * @return possible object is
             * {@link Monthly }
             */
            public Monthly getMonthly() {
                return monthly;
            }

            /**
             * Sets the value of the monthly property.
             *
             * @param value allowed object is
             *              {@link Monthly }
             */
            public void setMonthly(Monthly value) {
                this.monthly = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * <p>
             * <p>The following schema fragment specifies the expected content contained within this class.
             * <p>
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
             *         &lt;element name="dayOfMonth" type="{http://www.w3.org/2001/XMLSchema}int"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                    "period",
                    "dayOfMonth"
            })
            public static class Monthly {

                // A positiveInteger in the schema, so it must be at least 1.
                @XmlElement(required = true)
                protected BigInteger period;
                // Primitive, so an unset value is written as 0.
                protected int dayOfMonth;

                /**
                 * Gets the value of the period property.
                 *
                 * @return possible object is
                 * {@link BigInteger }
                 */
                public BigInteger getPeriod() {
                    return period;
                }

                /**
                 * Sets the value of the period property.
                 *
                 * @param value allowed object is
                 *              {@link BigInteger }
                 */
                public void setPeriod(BigInteger value) {
                    this.period = value;
                }

                /**
                 * Gets the value of the dayOfMonth property.
                 */
                public int getDayOfMonth() {
                    return dayOfMonth;
                }

                /**
                 * Sets the value of the dayOfMonth property.
                 */
                public void setDayOfMonth(int value) {
                    this.dayOfMonth = value;
                }

            }


            /**
             * <p>Java class for anonymous complex type.
             * <p>
             * <p>The following schema fragment specifies the expected content contained within this class.
             * <p>
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
             *         &lt;element name="daysOfWeek" type="{http://www.w3.org/2001/XMLSchema}int" maxOccurs="7" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                    "period",
                    "daysOfWeek"
            })
            public static class Weekly {

                // A positiveInteger in the schema, so it must be at least 1.
                @XmlElement(required = true)
                protected BigInteger period;
                // Up to seven entries are allowed by the schema; none is valid too. The type
                // attribute makes each entry an int element.
                @XmlElement(type = Integer.class)
                protected List<Integer> daysOfWeek;

                /**
                 * Gets the value of the period property.
                 *
                 * @return possible object is
                 * {@link BigInteger }
                 */
                public BigInteger getPeriod() {
                    return period;
                }

                /**
                 * Sets the value of the period property.
                 *
                 * @param value allowed object is
                 *              {@link BigInteger }
                 */
                public void setPeriod(BigInteger value) {
                    this.period = value;
                }

                /**
                 * Gets the value of the daysOfWeek property.
                 * <p>
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the daysOfWeek property.
                 * <p>
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getDaysOfWeek().add(newItem);
                 * </pre>
                 * <p>
                 * <p>
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link Integer }
                 */
                public List<Integer> getDaysOfWeek() {
                    // Created lazily; an empty list writes no daysOfWeek elements.
                    if (daysOfWeek == null) {
                        daysOfWeek = new ArrayList<Integer>();
                    }
                    return this.daysOfWeek;
                }

            }

        }

    }

}
