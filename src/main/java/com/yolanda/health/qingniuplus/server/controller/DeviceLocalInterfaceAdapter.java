/*
 * Builds the routing table for one DeviceLocalInterface. The constructor creates eleven mappings,
 * and each pairs a path rule (with and without a trailing slash), allowed HTTP methods, a JSON
 * UTF-8 produce type and CORS settings with a generated handler class. All of them go into an
 * insertion-ordered map. The framework reads that map through getMappingMap and the host through
 * getHost. Every handler receives the same host instance, so all routes act on one object. The
 * edit-name and delete routes accept POST and OPTIONS, and the other nine accept only GET. Adding
 * a route means repeating one braced block with its own handler and putting it into the map.
 */
package com.yolanda.health.qingniuplus.server.controller;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;
import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All routing is fixed in the no-argument constructor; nothing is added or removed afterwards
 * within this class.
 */
public final class DeviceLocalInterfaceAdapter extends MappingAdapter {
    /**
     * The one host created with the adapter. It is passed into every handler and returned by
     * getHost, so any state it keeps is shared by all eleven routes.
     */
    private DeviceLocalInterface mHost = new DeviceLocalInterface();
    /**
     * LinkedHashMap keeps entries in the order the constructor inserts them. Iterating the map
     * therefore starts with the edit-name route and ends with the remote-sync route.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    /**
     * Each braced block scopes its own mapping, path, method, mime, addition and crossOrigin
     * locals, so the same names are reused for every route without clashing.
     */
    public DeviceLocalInterfaceAdapter() {
        {   // mapping.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                // Both spellings are registered so that "/device/editDeviceName" and
                // "/device/editDeviceName/" select the same handler; a request must match one of
                // them in full.
                pathRule.addRule("/device/editDeviceName");
                pathRule.addRule("/device/editDeviceName/");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                // OPTIONS is listed alongside POST so that an OPTIONS request, such as a browser's
                // CORS preflight, also matches this route's method rule.
                method.addRule("POST");
                method.addRule("OPTIONS");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                // The produce rule declares the type of what the handler returns: JSON text in
                // UTF-8. The same value is used on every route here.
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            // The origin, header and method settings are given as empty arrays rather than null,
            // and every route in this adapter repeats these four values unchanged.
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            // Under the CORS rules, allowing credentials lets cross-origin requests carry cookies
            // or authorization headers and have the response exposed to the page.
            crossOrigin.setAllowCredentials(true);
            // CORS max-age is counted in seconds, so 1800 lets a browser reuse a preflight result
            // for 30 minutes before asking again.
            crossOrigin.setMaxAge(1800);
            // The same mapping object is both the map key and a constructor argument, so the
            // handler carries the exact rules that select it. The shared host comes first.
            mMappingMap.put(mapping, new DeviceLocalInterfaceEditDeviceNameHandler(mHost, mapping, addition, crossOrigin));
        }

        {   // mapping.
            // Delete route: it has the same shape as the edit-name route, with POST plus OPTIONS,
            // JSON output and identical CORS values. Only the paths and the handler class differ.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                pathRule.addRule("/device/delete");
                pathRule.addRule("/device/delete/");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                method.addRule("POST");
                method.addRule("OPTIONS");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            // The delete handler forwards the raw request and response to the host, so the body of
            // the POST is read by the host rather than by the handler.
            mMappingMap.put(mapping, new DeviceLocalInterfaceDeleteDeviceHandler(mHost, mapping, addition, crossOrigin));
        }

        {   // mapping.
            // From this route on, the method rule lists GET alone. An OPTIONS or POST request to
            // these paths does not satisfy their method rule.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                pathRule.addRule("/device/list");
                pathRule.addRule("/device/list/");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            // The list handler passes nothing from the request to the host, so query parameters on
            // this path do not reach fetchDeviceList.
            mMappingMap.put(mapping, new DeviceLocalInterfaceFetchDeviceListHandler(mHost, mapping, addition, crossOrigin));
        }

        {   // mapping.
            // Device-info route; its paths differ from the list route in the last segment only.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                pathRule.addRule("/device/info");
                pathRule.addRule("/device/info/");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            // This handler requires the query parameters type and mac and throws before calling
            // the host if either is empty.
            mMappingMap.put(mapping, new DeviceLocalInterfaceFetchDeviceInfoHandler(mHost, mapping, addition, crossOrigin));
        }

        {   // mapping.
            // This path sits under /measurements without the /api/v1 prefix, unlike the routes
            // that follow, so clients must use it exactly as written.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                pathRule.addRule("/measurements/indicators");
                pathRule.addRule("/measurements/indicators/");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            // This handler's body is not among these files; the adapter only fixes its path, GET
            // method, produce type and CORS values.
            mMappingMap.put(mapping, new DeviceLocalInterfaceFetchUserIndicatorsHandler(mHost, mapping, addition, crossOrigin));
        }

        {   // mapping.
            // The /api/v1 routes start here. A request to "/measurements/detail" without the
            // prefix does not match this rule.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                pathRule.addRule("/api/v1/measurements/detail");
                pathRule.addRule("/api/v1/measurements/detail/");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            mMappingMap.put(mapping, new DeviceLocalInterfaceFetchMeasureDataDetailHandler(mHost, mapping, addition, crossOrigin));
        }

        {   // mapping.
            // "/api/v1/trend/list" and "/api/v1/trend/list_year" have different final segments, so
            // each request reaches only its own handler.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                pathRule.addRule("/api/v1/trend/list");
                pathRule.addRule("/api/v1/trend/list/");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            mMappingMap.put(mapping, new DeviceLocalInterfaceFetchMeasureDataListHandler(mHost, mapping, addition, crossOrigin));
        }

        {   // mapping.
            // This is the yearly counterpart of the trend list route, with the same GET-only
            // method rule and CORS values.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                pathRule.addRule("/api/v1/trend/list_year");
                pathRule.addRule("/api/v1/trend/list_year/");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            mMappingMap.put(mapping, new DeviceLocalInterfaceFetchMeasureDataListYearHandler(mHost, mapping, addition, crossOrigin));
        }

        {   // mapping.
            // The banner-detail and devices_management routes both live under /api/v1/banner but
            // are separate mappings with separate handlers.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                pathRule.addRule("/api/v1/banner/banner_detail");
                pathRule.addRule("/api/v1/banner/banner_detail/");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            mMappingMap.put(mapping, new DeviceLocalInterfaceGetBannerDetailHandler(mHost, mapping, addition, crossOrigin));
        }

        {   // mapping.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                pathRule.addRule("/api/v1/banner/devices_management");
                pathRule.addRule("/api/v1/banner/devices_management/");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            mMappingMap.put(mapping, new DeviceLocalInterfaceGetDevicesBannerDetailHandler(mHost, mapping, addition, crossOrigin));
        }

        {   // mapping.
            // Remote-sync route: like every other route, both the slash-terminated and the bare
            // path are registered.
            Mapping mapping = new Mapping();
            {   // path.
                Path pathRule = new Path();
                // The slash form is added first here, unlike the other routes; both spellings are
                // still in the same rule.
                pathRule.addRule("/device/sync_remote_device_info/");
                pathRule.addRule("/device/sync_remote_device_info");
                mapping.setPath(pathRule);
            }
            {   // methods.
                Method method = new Method();
                method.addRule("GET");
                mapping.setMethod(method);
            }
            {   // produces.
                Mime mime = new Mime();
                mime.addRule("application/json;charset=UTF-8");
                mapping.setProduce(mime);
            }
            Addition addition = new Addition();
            CrossOrigin crossOrigin = new CrossOrigin();
            crossOrigin.setOrigins(new String[0]);
            crossOrigin.setAllowedHeaders(new String[0]);
            crossOrigin.setExposedHeaders(new String[0]);
            crossOrigin.setMethods(new HttpMethod[0]);
            crossOrigin.setAllowCredentials(true);
            crossOrigin.setMaxAge(1800);
            // This is the last entry inserted, so it comes last whenever the map is iterated.
            mMappingMap.put(mapping, new DeviceLocalInterfaceSyncRemoteDeviceInfoHandler(mHost, mapping, addition, crossOrigin));
        }
    }

    /**
     * Returns the field itself rather than a copy, the map filled once by the constructor.
     */
    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    /**
     * Returns the single DeviceLocalInterface that every handler casts its host to before calling
     * it.
     */
    @Override
    protected Object getHost() {
        return mHost;
    }
}
