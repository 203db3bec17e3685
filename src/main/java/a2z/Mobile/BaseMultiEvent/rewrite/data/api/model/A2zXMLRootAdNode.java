/*
 * SimpleXml maps the ads XML onto these classes: an Ads root holds one EventData, which holds an
 * optional AdList wrapper of Ad entries and the two time texts. With strict = false, unknown
 * elements and attributes pass without error.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * An event's ads.xml: its ads and their refresh and rotate times in seconds.
 */
@Root(name = "Ads", strict = false)
public class A2zXMLRootAdNode {

    @Element(name = "EventData") private EventData eventData;

    public EventData getEventData() {
        return eventData;
    }

    @Root(strict = false)
    public static class EventData {

        @ElementList(name = "AdList", entry = "Ad", required = false) private List<Ad> adList;

        /**
         * This field is required, as are AdRotateTime and EventData, so a document missing any of
         * them fails to parse; the time stays as raw text.
         */
        @Element(name = "AdRefreshTime") private String adRefreshTime;

        @Element(name = "AdRotateTime") private String adRotateTime;

        public List<Ad> getAdList() {
            return adList;
        }

        public String getAdRefreshTime() {
            return adRefreshTime;
        }

        public String getAdRotateTime() {
            return adRotateTime;
        }
    }

    @Root(name = "Ad", strict = false)
    public static class Ad {

        @Element(name = "Image") String image;

        @Element(name = "Link", required = false) String link;
    }
}
