/*
 * Holds the application-wide objects in static fields: the document, the login and config frames,
 * the filter manager and the client thread. The frames and the filter manager are built on first
 * request, getUser and getLicense read through the document, and tasks go to the current client
 * thread. setDocument and setThreadClient must therefore run before those calls.
 */
package STAM;

import STAM.BaseObject.User;

import SOLVANO.DialogServiceSubscriber;
import SOLVANO.FrameConfig;
import SOLVANO.FrameHistory;
import SOLVANO.FrameLogin;
import SOLVANO.FrameMain;

import XML.ConfigXML;

import java.awt.Container;

public class Factory {

    private static Dokument document;
    private static FilterManager filtrManager;
    private static FrameLogin frameLogin;
    private static FrameConfig frameConfig;
    private static KlientThread threadClient;

    static {
        // Service mode: the dialog and the action made through the registry.
        Registry.getInstance().register(Registry.SERVICE_DIALOG_CLASS, DialogServiceSubscriber.class);
        Registry.getInstance().register(Registry.SERVICE_ACTION_CLASS, ServiceAction.class);
    }

    /**
     * Returns the dokument object
     * @return Dokument object or null if not set
     */
    public static Dokument getDocument() {
        if (document == null) {
            return null;
        }
        return document;
    }

    public static void setDocument(Dokument aDocument) {
        document = aDocument;
    }

    public static FrameLogin getFrameLogin() {
        if (frameLogin == null) {
            frameLogin = new FrameLogin(FrameMain.getInstance(), true);
        }
        return frameLogin;
    }

    public static void setFrameLogin(FrameLogin aFrameLogin) {
        frameLogin = aFrameLogin;
    }

    /**
     * With create false, returns the existing window or null without building one; a new window
     * takes the document set at that moment.
     */
    public static FrameConfig getFrameConfig(boolean create) {
        if (create && frameConfig == null) {
            frameConfig = new FrameConfig(document);
        }
        return frameConfig;
    }

    public static License getLicense() {
        return document.getLicense();
    }

    public static FrameConfig getFrameConfig() {
        return getFrameConfig(true);
    }

    public static boolean isFrameConfig() {
        return frameConfig != null;
    }

    public static KlientThread getThreadClient() {
        return threadClient;
    }

    /**
     * Before the new thread is stored, the old one is flagged finished and interrupted; passing
     * null just stops the current thread.
     */
    public static void setThreadClient(KlientThread aThreadClient) {
        if (threadClient != null) {
            threadClient.setFinished(true);
            threadClient.interrupt();
        }
        threadClient = aThreadClient;
    }

    /**
     * The config window belongs to one operator's session: the next one builds it anew.
     */
    public static void destroyFrameConfig() {
        if (frameConfig != null) {
            frameConfig.dispose();
            frameConfig = null;
        }
    }

    /**
     * Dropping the reference makes the next getFiltrManager build a fresh manager from the current
     * configuration and history menu.
     */
    public static void destroyFilterManager() {
        filtrManager = null;
    }

    public static FilterManager getFiltrManager() {
        if (filtrManager == null) {
            filtrManager = new FilterManager(ConfigXML.getDefault(), FrameHistory.getInstance().getMenuFiltrs());
        }
        return filtrManager;
    }

    /**
     * Get logged user of application
     * @return User object
     */
    public static User getUser() {
        return document.getOperator();
    }
    
    public static void addTask(myTask task) {
       addTask(task, null);
    }
    
    /**
     * The one-argument form passes a null waitContainer. The task is silently dropped when the
     * current client thread is interrupted, and a NullPointerException results if no thread was
     * ever set.
     */
    public static void addTask(myTask task, Container waitContainer) {
        // Add task to the client thread unless that thread was interrupted
        if (!Factory.getThreadClient().isInterrupted()) {
            task.setWaitContainer(waitContainer);
            Factory.getThreadClient().addTask(task);
        }
    }
    

}
