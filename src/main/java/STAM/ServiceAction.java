package STAM;

import DAO.EventDAO;
import DAO.SubscriberDAO;
import DAO.TaskSchedulerDAO;

import STAM.BaseObject.Subscriber;
import STAM.BaseObject.TaskScheduler;

/**
 * Operacje wykonywane podczas wprowadzania i wyprowadzania subskrybenta z serwisu
 */
public class ServiceAction {
    public static final String ENABLE = "enable";
    public static final String DISABLE = "disable";
    
    protected ServiceAction() {
    }

    /**
     * Wykonanie operacji wprowadzenia i wyprowadzenia subskrybenta z serwisu
     * @param data atrybuty operacji
     */
    public void actionPerformed(final Data data) {
        // The same DAO instance serves the task scheduler update or insert in both branches.
        TaskSchedulerDAO dao = new TaskSchedulerDAO();
        if (data.startService) {
            // An existing scheduled task (id other than -1) for a subscriber already in service is
            // only updated; no new event is logged.
            if (data.taskScheduler != null && data.taskScheduler.getId() != -1 && data.subscriber.getState().isService()) {
                dao.update_(data.taskScheduler);
            } else {
                // Otherwise entering service logs a service event and inserts the task, so
                // taskScheduler must be non-null here for the insert.
                EditEvent e = new EditEvent();
                e.setServiceEvent(data.subscriber, data.startService, data.username, data.comment, data.needHandle);
                new EventDAO().insert_(e);
                dao.insert_(data.taskScheduler);

            }
            // The subscriber flag is set last, after the event and task are stored.
            new SubscriberDAO().setService_(data.subscriber, data.startService);
        } else {
            // An exit event is logged only when the subscriber is currently in service; the task
            // is still rescheduled either way.
            if (data.subscriber.getState().isService()) {
                EditEvent e = new EditEvent();
                e.setServiceEvent(data.subscriber, data.startService, data.username, data.comment, data.needHandle);
                new EventDAO().insert_(e);
            }
            // Leaving service requires a non-null taskScheduler; it is renamed and launched now
            // instead of at its planned time.
            data.taskScheduler.setLaunchDate(new Calendar());
            data.taskScheduler.setName("endServiceSubscriberSilent");
            dao.update_(data.taskScheduler);
            // Always false here, independent of startService.
            new SubscriberDAO().setService_(data.subscriber, false);
        }
    }

    /**
     * Pakiet atrybutów operacji wprowadzenia i wyprowadzenia subskrybenta z serwisu
     *
     */
    public static class Data {

        /** Zadanie wykonywane podczas operacji */
        private TaskScheduler taskScheduler;
        /** Subskrybent */
        private Subscriber subscriber;
        /**Komentarz*/
        private String comment = "";
        /** Czy subskrybent jest wprowadzany czy wyprowadzany z serwisu*/
        private boolean startService;
        /** Nazwa operatora wykonującego operację*/
        private String username;
        /** 
         * Determinuje, czy należy przekazać informację o konfiguracji
         * urządzenia do systemu
         */
        private boolean needHandle;

        /**
         * Ustal zadanie wykonywane podczas operacji
         */
        public Data setTaskScheduler(TaskScheduler taskScheduler) {
            this.taskScheduler = taskScheduler;
            return this;
        }

        /**
         * @see #setTaskScheduler(TaskScheduler)
         */
        public TaskScheduler getTaskScheduler() {
            return taskScheduler;
        }

        /**
         * Ustal subskrybenta, który jest wprowadzany lub wyprowadzany z serwisu
         */
        public Data setSubscriber(Subscriber subscriber) {
            this.subscriber = subscriber;
            return this;
        }

        /**
         * @see #setSubscriber(Subscriber)
         */
        public Subscriber getSubscriber() {
            return subscriber;
        }

        /**
         * Ustal komentarz do operacji
         */
        public Data setComment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * @see #setComment(java.lang.String) 
         */
        public String getComment() {
            return comment;
        }

        /**
         * Ustal sposób działania operacji<br>
         * <li>{@code true} - wprowadzanie do usługi</li>
         * <li>{@code false} - wyprowadzanie z usługi</li>
         */
        public Data setStartService(boolean startService) {
            this.startService = startService;
            return this;
        }

        /**
         * @see #setStartService(boolean)
         */
        public boolean isStartService() {
            return startService;
        }

        /**
         * Ustal nazwe użytkownika o ile operacja została wykonana przez użytkownika.
         */
        public Data setUsername(String username) {
            this.username = username;
            return this;
        }

        /**
         * @see #setUsername(java.lang.String)
         */
        public String getUsername() {
            return username;
        }

        /**
         * Ustal czy po przeprowadzeniu operacji należy przekazać informację o
         * konfiguracji nowowprowadzonego lub wyprowadzanego urządzenia do systemu.
         */
        public Data setNeedHandle(boolean needHandle) {
            this.needHandle = needHandle;
            return this;
        }

        public boolean isNeedHandle() {
            return needHandle;
        }

    }

}
