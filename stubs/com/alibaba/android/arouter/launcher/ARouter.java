// Stand-in for ARouter's launcher (arouter-api finds routes in the APK's dex files, which a Robolectric run has not):
// finds the @Route classes among the app's compiled classes itself and navigates to them.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static final String[] PACKAGES = {"unnamed", "com/renrilin"};
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";

    private Map<String, String> routes; // path -> class name
    private final Map<String, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    /**
     * ARouter's getInstance throws until ARouter.init has been called; this one is ready at once
     * and needs no init.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * ARouter's build throws on an empty path, but this one wraps any path, even null, and
     * navigation then gives null for it.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Fragment routes give a new instance, providers one instance per route, activity routes are started; unknown paths give null. */
    public Object navigation(Postcard postcard) {
        // Unlike ARouter, this stub runs no interceptors before activity routes and calls no
        // navigation callback or degrade service when a route is missing; an unknown path just
        // gives null.
        String className = routes().get(postcard.getPath());
        if (className == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(className, true, ARouter.class.getClassLoader());
            if (IProvider.class.isAssignableFrom(type)) {
                synchronized (providers) {
                    IProvider provider = providers.get(postcard.getPath());
                    if (provider == null) {
                        provider = (IProvider) type.getDeclaredConstructor().newInstance();
                        provider.init(Utils.getApp());
                        providers.put(postcard.getPath(), provider);
                    }
                    return provider;
                }
            }
            if (Fragment.class.isAssignableFrom(type)) {
                Fragment fragment = (Fragment) type.getDeclaredConstructor().newInstance();
                fragment.setArguments(postcard.getExtras());
                return fragment;
            }
            if (Activity.class.isAssignableFrom(type)) {
                Context context = ActivityUtils.getTopActivity();
                Intent intent = new Intent(context != null ? context : Utils.getApp(), type).putExtras(postcard.getExtras());
                if (context == null) {
                    context = Utils.getApp();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Route " + postcard.getPath() + " can't be created", e);
        }
    }

    private synchronized Map<String, String> routes() {
        if (routes == null) {
            routes = new HashMap<>();
            for (Path root : classRoots()) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                        byte[] bytes = Files.readAllBytes(file);
                        if (contains(bytes, ROUTE.getBytes(StandardCharsets.UTF_8))) {
                            readRoute(bytes);
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Can't scan " + root, e);
                }
            }
        }
        return routes;
    }

    /** The class-path directories holding the app's packages. */
    private static Set<Path> classRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        ClassLoader loader = ARouter.class.getClassLoader();
        try {
            for (String pkg : PACKAGES) {
                for (Enumeration<URL> urls = loader.getResources(pkg); urls.hasMoreElements(); ) {
                    URL url = urls.nextElement();
                    if ("file".equals(url.getProtocol())) {
                        roots.add(Paths.get(url.toURI()));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Can't list the app's classes", e);
        }
        return roots;
    }

    private static boolean contains(byte[] bytes, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= bytes.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (bytes[i + j] != part[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    /** Reads a class file far enough to find its class-level @Route(path = ...). */
    private void readRoute(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        in.skipBytes(8); // magic, minor, major
        int count = in.readUnsignedShort();
        Object[] pool = new Object[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: pool[i] = in.readUTF(); break;
                case 7: case 8: case 16: case 19: case 20: pool[i] = in.readUnsignedShort(); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.skipBytes(4); break;
                case 5: case 6: in.skipBytes(8); i++; break;
                case 15: in.skipBytes(3); break;
                default: throw new IOException("Bad constant pool tag " + tag);
            }
        }
        in.skipBytes(2); // access flags
        String className = ((String) pool[(Integer) pool[in.readUnsignedShort()]]).replace('/', '.');
        in.skipBytes(2); // super class
        in.skipBytes(2 * in.readUnsignedShort());
        for (int member = 0; member < 2; member++) { // fields, then methods
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                in.skipBytes(6);
                skipAttributes(in);
            }
        }
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            String name = (String) pool[in.readUnsignedShort()];
            int length = in.readInt();
            if (!name.equals("RuntimeInvisibleAnnotations") && !name.equals("RuntimeVisibleAnnotations")) {
                in.skipBytes(length);
                continue;
            }
            for (int a = in.readUnsignedShort(); a > 0; a--) {
                boolean route = ROUTE.equals(pool[in.readUnsignedShort()]);
                for (int p = in.readUnsignedShort(); p > 0; p--) {
                    boolean path = "path".equals(pool[in.readUnsignedShort()]) && route;
                    int tag = in.readUnsignedByte();
                    if (path && tag == 's') {
                        routes.put((String) pool[in.readUnsignedShort()], className);
                    } else {
                        skipValue(in, tag);
                    }
                }
            }
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            in.skipBytes(2);
            in.skipBytes(in.readInt());
        }
    }

    private static void skipValue(DataInputStream in, int tag) throws IOException {
        switch (tag) {
            case 'e': in.skipBytes(4); break;
            case '@':
                in.skipBytes(2);
                for (int n = in.readUnsignedShort(); n > 0; n--) {
                    in.skipBytes(2);
                    skipValue(in, in.readUnsignedByte());
                }
                break;
            case '[':
                for (int n = in.readUnsignedShort(); n > 0; n--) skipValue(in, in.readUnsignedByte());
                break;
            default: in.skipBytes(2); // constant or class
        }
    }
}
