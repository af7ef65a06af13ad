/*
 * A serializable pair of text fields, an info text and a map URL, that can be copied through a
 * copy constructor, update or clone. Both fields start empty, and equality needs both strings to
 * match.
 */
package STAM.BaseObject;

import java.io.Serializable;
import java.util.Objects;

public class InfoJson implements Cloneable, Serializable{

    private String info;
    private String mapUrl;

    public InfoJson() {
        info = "";
        mapUrl = "";
    }

    public InfoJson(InfoJson json) {
        // update is final, so a subclass cannot change what the constructor calls.
        update(json);
    }

    /**
     * Copies the references; passing null throws NullPointerException.
     */
    public final void update(InfoJson json) {
        this.info = json.info;
        this.mapUrl = json.mapUrl;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return info;
    }

    /**
     * @param info the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return the mapUrl
     */
    public String getMapUrl() {
        return mapUrl;
    }

    /**
     * @param mapsUrl the mapUrl to set
     */
    public void setMapUrl(String mapsUrl) {
        this.mapUrl = mapsUrl;
    }
    
    
    @Override
    public int hashCode() {
        // Returns the same value for every instance, so equal objects always hash alike whatever
        // their fields.
        return 3;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass is compared rather than instanceof, so a subclass instance never equals an
        // InfoJson.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final InfoJson other = (InfoJson) obj;
        if (!Objects.equals(this.info, other.info)) {
            return false;
        }
        if (!Objects.equals(this.mapUrl, other.mapUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public InfoJson clone(){
        try {
            // Both fields are Strings, which cannot be changed, so the shallow copy is independent
            // of the original.
            return (InfoJson)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
