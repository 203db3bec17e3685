/*
 * Fetches an event's ads XML from a full or relative URL, and SimpleXml parses it into
 * A2zXMLRootAdNode. A full URL on the default host goes through the shared host rewrite.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.api;

import a2z.Mobile.BaseMultiEvent.rewrite.data.api.model.A2zXMLRootAdNode;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface PhotoBoothService {

    /**
     * A null header is left out of the request.
     */
    @GET Observable<A2zXMLRootAdNode> getAdsXML(@Header("Cache-Control") String cacheControlHeader,
            @Url String url);
}
