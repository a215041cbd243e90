/*
 * Maps a download type, plus a bean's source type and alternate flag, to a DownloadConfig holding
 * one file extension and four mirror lists. Each combination is built once through
 * DownloadConfigBuilder and stored in a static cache under the key
 * "downType_sourceType_alternate". Later calls with the same key return that same object. Every
 * setting other than the types and the mirrors keeps the builder defaults. An unknown downType
 * yields null.
 */
package com.pelvodex.down.core;

import com.pelvodex.down.bean.DownloadBean;
import com.pelvodex.down.service.DownService;

import java.util.HashMap;
import java.util.Map;

public class DownloaderFactory {

    /**
     * Shared by every caller. Values are DownloadConfig objects stored under the string keys built
     * below, and the raw types force a cast on each lookup.
     */
    public static Map cache = new HashMap();


    public static DownloadConfig createConfig(int downType, DownloadBean downloadBean) {
        DownloadConfig downloadConfig = null;
        // The key joins all three inputs, for example "1_1_true". A null source type appears as
        // "null" in the key, and under downType 1 the equals call below then throws.
        String key = String.valueOf(downType) + "_" + downloadBean.getSourceType() + "_" + downloadBean.isAlternateSource();
        switch (downType) {
            case 1:
                // Under downType 1, only source type "1" selects the apk configs; any other value
                // falls to the mpk lists that case 2 also uses, cached under its own key.
                if (downloadBean.getSourceType().equals("1")) {
                    if (downloadBean.isAlternateSource()) {
                        if (cache.get(key) != null) {
                            downloadConfig = (DownloadConfig) cache.get(key);
                        } else {
                            // With the alternate flag set: one primary host, two secondary hosts
                            // and five download hosts, with the fallback list taken from
                            // DownService.fallbackMirrors.
                            downloadConfig = new DownloadConfigBuilder().
                                    setTypes(new String[]{"apk"}).setMirrors(
                                    new String[]{"http://" + "apkegg.mirror.example"},
                                    new String[]{"http://" + "apke.mirror.example", "http://" + "down.mirror.example"},
                                    new String[]{"http://" + "down.mirror.example", "http://" + "apkd.mirror.example", "http://" + "apka.mirror.example", "http://" + "apkc.mirror.example", "http://" + "apk.mirror.example"},
                                    DownService.fallbackMirrors
                            ).build();
                            cache.put(key, downloadConfig);
                       }
                    } else {
                        if (cache.get(key) != null) {
                            downloadConfig = (DownloadConfig) cache.get(key);
                        } else {
                            // Without the alternate flag, the lists shrink the other way: five
                            // primary hosts, one secondary host and a single download host.
                            downloadConfig = new DownloadConfigBuilder().setTypes(new String[]{"apk"})
                                    .setMirrors(
                                            new String[]{"http://" + "apka.mirror.example", "http://" + "apkb.mirror.example", "http://" + "apkc.mirror.example", "http://" + "apkd.mirror.example", "http://" + "apk.mirror.example"},
                                            new String[]{"http://" + "apke.mirror.example"},
                                            new String[]{"http://" + "down.mirror.example"},
                                            DownService.fallbackMirrors
                                    )
                                    .build();
                            cache.put(key, downloadConfig);
                        }

                    }
                } else {
                    if (cache.get(key) != null) {
                        downloadConfig = (DownloadConfig) cache.get(key);
                    }else{
                        downloadConfig = new DownloadConfigBuilder().setTypes(new String[]{"mpk"}).setMirrors(
                                new String[]{"http://" + "mpka.mirror.example", "http://" + "mpkb.mirror.example"
                                }, new String[]{"http://" + "mpka.mirror.example"},
                                new String[]{"http://" + "down.mirror.example"},
                                new String[]{"http://" + "mpka.mirror.example"}
                        ).build();
                        cache.put(key, downloadConfig);
                    }
                }
                break;
            // Cases 2 to 4 ignore the source type and the alternate flag when choosing mirrors,
            // but those values are still part of the key, so the same lists are built once per
            // distinct key.
            case 2:
                if (cache.get(key) != null) {
                    downloadConfig = (DownloadConfig) cache.get(key);
                }else{
                    downloadConfig = new DownloadConfigBuilder().setTypes(new String[]{"mpk"}).setMirrors(
                            new String[]{"http://" + "mpka.mirror.example", "http://" + "mpkb.mirror.example"
                            }, new String[]{"http://" + "mpka.mirror.example"},
                            new String[]{"http://" + "down.mirror.example"},
                            new String[]{"http://" + "mpka.mirror.example"}
                    ).build();
                    cache.put(key, downloadConfig);
                }
                break;
            case 3:
                if (cache.get(key) != null) {
                    downloadConfig = (DownloadConfig) cache.get(key);
                }else{
                    // Case 3 puts the apkegg host first among six primaries, downloads from a
                    // separate alternate host and falls back to the apkegg host.
                    downloadConfig =new DownloadConfigBuilder().setTypes(new String[]{"apk"}).setMirrors(
                            new String[]{"http://" + "apkegg.mirror.example", "http://" + "apka.mirror.example", "http://" + "apkb.mirror.example",
                                    "http://" + "apkc.mirror.example", "http://" + "apkd.mirror.example", "http://" + "apk.mirror.example"
                            }, new String[]{"http://" + "apke.mirror.example"},
                            new String[]{"http://" + "down.mirror-alt.example"},
                            new String[]{"http://" + "apkegg.mirror.example"}
                    ).build();
                    cache.put(key, downloadConfig);
                }
                break;
            case 4:
                if (cache.get(key) != null) {
                    downloadConfig = (DownloadConfig) cache.get(key);
                }else{
                    // Case 4 has eleven primary entries, three secondary hosts and five download
                    // hosts, and it is the only case whose primary list starts with the short-link
                    // host.
                    downloadConfig = new DownloadConfigBuilder().setTypes(new String[]{"apk"}).setMirrors(
                            new String[]{"http://t.short-link.example", "http://union.mirror.example", "http://apku.mirror.example", "http://apka.mirror.example",
                                    "http://apkb.mirror.example", "http://apkc.mirror.example", "http://apkd.mirror.example", "http://apk.mirror.example", "http://apkuu.mirror.example",
                                    "http://apku.mirror.example", "http://www.mirror.example"},
                            new String[]{"http://union.mirror.example", "http://apku.mirror.example", "http://apkuu.mirror.example"},

                            new String[]{"http://union.mirror.example", "http://t.short-link.example/", "http://www.mirror.example", "http://apkuu.mirror.example", "http://apku.mirror.example"},

                            new String[]{"http://apkegg.mirror.example"}).build();
                    cache.put(key, downloadConfig);
                }
                break;
        }

        // Null when downType matches no case; nothing is cached then.
        return downloadConfig;
    }
}
