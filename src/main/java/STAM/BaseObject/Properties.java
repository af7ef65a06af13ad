/*
 * Key names for application settings stored as key/value rows, plus a mutable pair holding one
 * such row.
 */
package STAM.BaseObject;

public class Properties {

    /**
     * Each constant's value is the literal key text, case included; the pair class does not check
     * that a key belongs to this list.
     */
    public static final String SERVER_LANGUAGE = "Server_language";
    public static final String ARM_CONTROL = "Arm_control";
    public static final String TEST_CONTROL = "Test_control";
    public static final String DATABASE_VERSION = "DataBase_version";
    public static final String DATABASE_DATATIME = "DataBase_dataTime";
    public static final String DEFAULT_GSM_PREFIX = "Default_gsm_prefix";
    public static final String DATABASE_SYNC_ENABLED = "DataBase_sync_enabled";
    public static final String DATABASE_SYNC_PATH = "DataBase_sync_path";
    public static final String STAMVIEW_ENABLED = "StamView_enabled";
    public static final String STAMVIEW_IP = "StamView_ip";
    public static final String STAMVIEW_PORT = "StamView_port";
    public static final String STAMVIEW_LOGIN = "StamView_login";
    public static final String STAMVIEW_PASSWORD = "StamView_password";
    public static final String STAMVIEW_DB_NAME = "StamView_dataBase_name";
    /**
     * Contains a %s placeholder, so the real key comes from String.format:
     * String.format(PHONE_CARD_HANDSHAKE, "1") gives PhoneCard_handshake_1.
     */
    public static final String PHONE_CARD_HANDSHAKE = "PhoneCard_handshake_%s";
    public static final String TEST_APS = "Test_APS";
    public static final String BACKUP_ENABLED = "Backup_enabled";
    public static final String BACKUP_SRC_PATH = "Backup_src_path";
    public static final String BACKUP_DST_PATH = "Backup_dst_path";
    public static final String BACKUP_CONFIG = "Backup_config";
    public static final String BACKUP_LAST = "Backup_last";
    public static final String MULTIEVENTGUARD_COUNT = "MultiEventGuard_count";
    public static final String MULTIEVENTGUARD_TIME = "MultiEventGuard_time";
    public static final String NOTIFICATIONS_ENABLED = "Notifications_enabled";
    public static final String NOTIFICATIONS_PORT = "Notifications_port";
    /**
     * These three use a dot separator instead of the underscore used by the other keys.
     */
    public static final String SIAIP_PORT = "SiaIp.port";
    public static final String SIAIP_KEY = "SiaIp.key";
    public static final String SIAIP_UDP = "SiaIp.udp";

    public Properties() {

    }

    public Properties(String key, String value) {
        this.key = key;
        this.value = value;
    }
    /**
     * Package-private, so classes in this package can use them without the accessors; both stay
     * null after the no-argument constructor.
     */
    String key;
    String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
