/*
 * Sends and receives byte blocks over a socket, optionally encrypting them with a Rijndael
 * instance and prefixing each message with a 4-byte length. recData(len) loops until exactly len
 * bytes arrive and decrypts whole 16-byte blocks as they come, chaining the value returned by
 * decode between calls. It tolerates a set number of consecutive read timeouts and fires progress
 * events through the inherited fire method. setSocket or createSocket must run before any send or
 * receive.
 */
package Util;

import Util.Encrypt.Rijndael;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class TCP extends FiredObject {

    /**
     * Names of the properties passed to fire; new values are the byte count read so far, the
     * announced length, the timeout count, or 1 when a read ends.
     */
    public final static String PROP_DataToRead = "dataToRead";
    public final static String PROP_ReadedData = "readedData";
    public final static String PROP_ReadFinished = "readFinished";
    public final static String PROP_TimeOut = "timeOut";
    protected DataInputStream in;
    private Socket socket;

    protected DataOutputStream out;
    private Rijndael enigma;
    private boolean encode;
    private boolean printLog;
    private LogRecordFactor logRecordFactor = new LogRecordFactor();
    private boolean header;
    /**
     * Highest number of consecutive read timeouts recData tolerates; -1 disables the limit.
     */
    private int counerTimeout;

    public final static int LITTE_ENDIAN = 1;
    public final static int BIG_ENDIAN = 2;
    /**
     * LITTE_ENDIAN or BIG_ENDIAN; byte order of the length header on send and on receive.
     */
    private int endianHeader;
    private final static Logger logger = Logger.getLogger(TCP.class.getName());
    private final static int INITIAL_BUFFER_SIZE = 8192;

    public TCP() {
        super();
        setEncode(false);
        setPrintLog(false);
        setHeader(false);
        setEndianHeader(LITTE_ENDIAN);

    }

    /**
     * Builds and keys the cipher, runs one encode and decode over a fixed sample string whose
     * result is discarded, and turns encoding on.
     */
    public void setEnigma(byte[] key, int keyLen) throws UnsupportedEncodingException {
        enigma = new Rijndael(keyLen);
        enigma.initialize(key);
        String log = "ustalono klucz prywatny";
        byte[] blog = log.getBytes();
        enigma.encode(blog, 0, log.length());
        enigma.decode(blog, 0, log.length());
        setEncode(true);
    }

    public void setEnigma(String keyString, int keyLen) throws UnsupportedEncodingException {
        byte[] key = keyString.getBytes("UTF-8");
        setEnigma(key, keyLen);
    }

    public void setEnigma(String keyString, int keyLen, boolean xor) throws UnsupportedEncodingException {
        byte[] key = keyString.getBytes("UTF-8");
        setEnigma(key, keyLen);
        enigma.setExtend(xor);
    }

    public void setSocket(Socket socket) throws IOException {
        // A TCP object takes one socket; with assertions enabled a second call fails.
        assert this.socket == null;
        this.socket = socket;
        // Allows 10 consecutive timeouts by default; setCounerTimeout can change this afterwards.
        this.setCounerTimeout(10);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    public int createSocket(String address, int port, int connectTimeout, int readTimeout) throws UnknownHostException, IOException {
        Socket client = new Socket();
        client.connect(new InetSocketAddress(address, port), connectTimeout);
        setSocket(client);
        // Each read waits a tenth of readTimeout; with 5000 ms the socket timeout is 500 ms and
        // recData gives up on the 11th timeout in a row, after about 5.5 s without data.
        socket.setSoTimeout(readTimeout / 10);
        return 1;
    }

    public void closeSocket() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
            if (this.in != null) {
                this.in.close();
            }
            if (this.out != null) {
                this.out.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void setLogRecordFactor(LogRecordFactor logRecordFactor) {
        this.logRecordFactor = logRecordFactor;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Logs the plain bytes, encodes a copy so the caller's array is left unchanged, and writes
     * header and payload in one write call.
     */
    public boolean sendData(byte[] data) throws IOException {
        if (data == null) {
            throw new IOException("Data to send is null");
        }

        if (this.isPrintLog()) {
            this.getLogger().log(logRecordFactor.createLogRecord(DefaultLogRecord.WRITE, data));
        }
        int len = data.length;
        byte[] encodeData = new byte[len];
        System.arraycopy(data, 0, encodeData, 0, len);
        if (isEncode() && (enigma != null)) {
            enigma.encode(encodeData, 0, len);
        }
        try {
            if (isHeader()) {
                // The header holds the payload length; the encoded copy has the same length. For
                // 300 bytes (0x12C) little endian sends 2C 01 00 00, big endian 00 00 01 2C.
                int s = data.length;
                ByteArrayOutputStream outByte = new ByteArrayOutputStream();
                if (this.getEndianHeader() == LITTE_ENDIAN) {
                    outByte.write((byte) s);
                    outByte.write((byte) (s >> 8));
                    outByte.write((byte) (s >> 16));
                    outByte.write((byte) (s >> 24));
                } else {
                    outByte.write((byte) (s >> 24));
                    outByte.write((byte) (s >> 16));
                    outByte.write((byte) (s >> 8));
                    outByte.write((byte) s);
                }
                outByte.write(encodeData);
                out.write(outByte.toByteArray());
            } else {
                out.write(encodeData);
            }
        } catch (IOException ex) {
            throw ex;
        }

        return true;
    }

    /**
     * Blocks until exactly len bytes have arrived and returns them, decrypted when encoding is on;
     * len 0 returns an empty array without reading.
     */
    public byte[] recData(int len) throws IOException {
        try {

            int count = 0;
            int countByte = 0;
            // The buffer starts at no more than 8192 bytes and doubles up to len when full; for
            // len 20000 it grows 8192, 16384, then 20000.
            byte[] data = new byte[Math.min(len, INITIAL_BUFFER_SIZE)];
            int encodePointer = 0;
            byte[] CV = null;
            while (len != 0) {
                try {
                    if (countByte == data.length) {
                        data = Arrays.copyOf(data, (int) Math.min((long) len, data.length * 2L));
                    }
                    int recByte = in.read(data, countByte, data.length - countByte);
                    // End of stream before len bytes is an error.
                    if (recByte < 0) {
                        throw new IOException("Data Error Reading");
                    }
                    // A successful read resets the timeout count, so only consecutive timeouts
                    // count toward the limit.
                    count = 0;
                    countByte = countByte + recByte;

                    if (isEncode() && (enigma != null)) {
                        int lenData = countByte - encodePointer;
                        int rest = lenData % 16;
                        // Before the last byte only whole 16-byte blocks are decoded; with 40
                        // bytes pending, 32 are decoded and 8 wait for the next read. The final
                        // read decodes whatever remains.
                        if (countByte != len && rest != 0) {
                            int blocks = lenData / 16;
                            lenData = blocks * 16;
                        }
                        CV = enigma.decode(data, encodePointer, lenData, CV);
                        encodePointer += lenData;
                    }
                    fire(PROP_ReadedData, null, countByte);
                } catch (IOException ex) {
                    // Only an exception whose message is "Read timed out" counts as a timeout; any
                    // other IOException ends the read at once.
                    if (ex.getMessage().equals("Read timed out")) {
                        count++;
                        System.out.println("Read timed out: TCP.java: " + count);
                        fire(PROP_TimeOut, null, count);
                        // The read gives up when the count exceeds the limit, unless the limit is
                        // -1.
                        if ((count > this.getCounerTimeout()) && (this.getCounerTimeout() != -1)) {
                            throw ex;
                        }
                    } else {
                        throw ex;
                    }
                }
                if (countByte == len) {
                    break;
                }
            }

            if (isPrintLog()) {
                this.getLogger().log(logRecordFactor.createLogRecord(DefaultLogRecord.READ, data));
            }
            return data;

        } finally {
            // Fires on success and on failure alike.
            fire(PROP_ReadFinished, null, 1);
        }
    }

    /**
     * Reads a 4-byte length header unencrypted, then reads that many bytes with the caller's
     * encoding setting restored.
     */
    public byte[] recData() throws IOException {

        int len = -1;
        boolean aEncode = isEncode();
        try {
            if (len == -1) {
                setEncode(false);
                if (this.getEndianHeader() == LITTE_ENDIAN) {
                    // Each header byte is read through recData(1), which fires its own progress
                    // and read-finished events. Bytes 2C 01 00 00 give 300 in little endian.
                    len = (recData(1)[0] & 0xff);
                    len = len + ((recData(1)[0] & 0xff) << 8);
                    len = len + ((recData(1)[0] & 0xff) << 16);
                    len = len + ((recData(1)[0] & 0xff) << 24);
                } else {
                    len = ((recData(1)[0] & 0xff) << 24);
                    len = len + ((recData(1)[0] & 0xff) << 16);
                    len = len + ((recData(1)[0] & 0xff) << 8);
                    len = len + (recData(1)[0] & 0xff);
                }
                if (len > 10000000) {
                    int i = 10;
                }
                fire(PROP_DataToRead, null, len);
                setEncode(aEncode);

                // A header whose top byte is 0x80 or more gives a negative length and is rejected.
                if (len < 0) {
                    setEncode(aEncode);
                    throw new IOException("Packed length error: " + len);
                }
            }

            return recData(len);

        } catch (IOException ex) {
            // Restores encoding when reading the header fails, since it was switched off for the
            // header.
            setEncode(aEncode);
            throw ex;
        } finally {
            fire(PROP_ReadFinished, null, 1);
        }
    }

    public int availableToRead() throws IOException {
        // Bytes readable without blocking, as reported by the input stream.
        return in.available();
    }

    @Deprecated
    public int availableToWrite() {
        // DataOutputStream.size() counts bytes written so far, not free space.
        return out.size();
    }

    public boolean isEncode() {
        return encode;
    }

    public void setEncode(boolean encode) {
        this.encode = encode;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }

    public int getCounerTimeout() {
        return counerTimeout;
    }

    public void setCounerTimeout(int counerTimeout) {
        this.counerTimeout = counerTimeout;
    }

    /**
     * Replaces the per-read timeout that createSocket set; the timeout count limit in recData
     * applies per read of this length.
     */
    public void setTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    public int getTimeout() throws SocketException {
        return socket.getSoTimeout();
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public int getEndianHeader() {
        return endianHeader;
    }

    public void setEndianHeader(int endianHeader) {
        this.endianHeader = endianHeader;
    }

    /**
     * Builds a log entry at Level.ALL: a READ or WRITE tag followed by the bytes in hex.
     */
    private static class DefaultLogRecord extends LogRecord {

        public final static int READ = 1;
        public final static int WRITE = 2;

        public DefaultLogRecord(final int type, final byte[] data) {
            super(Level.ALL, getMessage(type, data));
        }

        private static String getMessage(final int type, final byte[] data) {
            StringBuilder buf = new StringBuilder(7 + data.length * 3);
            switch (type) {
                case READ:
                    buf.append("READ  : ");
                    break;
                case WRITE:
                    buf.append("WRITE : ");
                    break;
                default:
                    buf.append("      : ");
                    break;
            }

            int len = data.length;
            // At most 4096 bytes are dumped, then "..." is added; bytes {0x0A, 0xFF} dump as "0A
            // FF ".
            if (len > 4096) {
                len = 4096;
            }
            for (int i = 0; i < len; i++) {
                buf.append(String.format("%02X ", data[i]));
            }
            if (len != data.length) {
                buf.append("...");
            }
            return buf.toString();
        }

    }

    /**
     * setLogRecordFactor can swap in a subclass to change the format of logged traffic.
     */
    public static class LogRecordFactor {

        public LogRecord createLogRecord(final int type, final byte[] data) {
            return new DefaultLogRecord(type, data);
        }

    }

}
