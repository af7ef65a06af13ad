/*
 * One slide of a multimedia message. It has optional text and optional picture, video and audio
 * files, followed by the required order and duration. Elements are written in the declared
 * propOrder, and any field left null is omitted from the XML.
 */
package pl.valsaro.supera;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SlideDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "text",
    "pictureFile",
    "videoFile",
    "audioFile",
    "order",
    "duration"
})
public class SlideDataType {

    protected String text;
    protected PictureFileDataType pictureFile;
    protected VideoFileDataType videoFile;
    protected AudioFileDataType audioFile;
    // BigInteger puts no size limit on the value on the Java side.
    @XmlElement(required = true)
    protected BigInteger order;
    // Required in the schema like order, but the Java side does not enforce this, so a null value
    // is simply not written.
    @XmlElement(required = true)
    protected BigInteger duration;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public PictureFileDataType getPictureFile() {
        return pictureFile;
    }

    public void setPictureFile(PictureFileDataType value) {
        this.pictureFile = value;
    }

    public VideoFileDataType getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(VideoFileDataType value) {
        this.videoFile = value;
    }

    public AudioFileDataType getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(AudioFileDataType value) {
        this.audioFile = value;
    }

    public BigInteger getOrder() {
        return order;
    }

    public void setOrder(BigInteger value) {
        this.order = value;
    }

    public BigInteger getDuration() {
        return duration;
    }

    public void setDuration(BigInteger value) {
        this.duration = value;
    }

}
