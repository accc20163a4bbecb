package aa.cc.lee.lowpoly;

import aa.cc.lee.PictureLowPolyActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.dialog.UiHelper;
import config.SharedConfig;

import java.util.ArrayList;
import java.util.Random;

/**
 * Turns activity.loadedBitmap into a LowPoly picture off the main thread: points on strong edges
 * plus random ones (SharedConfig.maxSize of them), Delaunay triangles over them (Bowyer-Watson),
 * each triangle filled with the colour under its centre. The result goes into activity.img.
 */
public class StartPolyFun extends Thread {
    public final PictureLowPolyActivity activity;

    public StartPolyFun(PictureLowPolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Bitmap source = activity.loadedBitmap;
        final Bitmap result = lowPoly(source, Math.max(SharedConfig.maxSize, 10));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.img.setImageBitmap(result);
                UiHelper.loadingDialog.dismiss();
            }
        });
    }

    public static Bitmap lowPoly(Bitmap source, int pointCount) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        ArrayList<float[]> points = new ArrayList<>();
        // The four corners and the edge midpoints keep the whole picture covered.
        points.add(new float[]{0, 0});
        points.add(new float[]{w - 1, 0});
        points.add(new float[]{0, h - 1});
        points.add(new float[]{w - 1, h - 1});
        points.add(new float[]{(w - 1) / 2f, 0});
        points.add(new float[]{(w - 1) / 2f, h - 1});
        points.add(new float[]{0, (h - 1) / 2f});
        points.add(new float[]{w - 1, (h - 1) / 2f});
        Random random = new Random();
        // Edge points: pixels whose brightness differs much from the right and lower neighbour.
        ArrayList<float[]> edges = new ArrayList<>();
        for (int y = 0; y < h - 1; y += 2) {
            for (int x = 0; x < w - 1; x += 2) {
                int g = grey(pixels[y * w + x]);
                int gx = Math.abs(g - grey(pixels[y * w + x + 1]));
                int gy = Math.abs(g - grey(pixels[(y + 1) * w + x]));
                if (gx + gy > 60) {
                    edges.add(new float[]{x, y});
                }
            }
        }
        int edgeCount = Math.min(edges.size(), pointCount * 2 / 3);
        for (int i = 0; i < edgeCount; i++) {
            points.add(edges.remove(random.nextInt(edges.size())));
        }
        while (points.size() < pointCount) {
            points.add(new float[]{random.nextFloat() * (w - 1), random.nextFloat() * (h - 1)});
        }
        ArrayList<int[]> triangles = triangulate(points);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        Path path = new Path();
        for (int[] t : triangles) {
            float[] a = points.get(t[0]);
            float[] b = points.get(t[1]);
            float[] c = points.get(t[2]);
            int cx = Math.min(w - 1, Math.max(0, (int) ((a[0] + b[0] + c[0]) / 3)));
            int cy = Math.min(h - 1, Math.max(0, (int) ((a[1] + b[1] + c[1]) / 3)));
            paint.setColor(pixels[cy * w + cx] | 0xFF000000);
            path.reset();
            path.moveTo(a[0], a[1]);
            path.lineTo(b[0], b[1]);
            path.lineTo(c[0], c[1]);
            path.close();
            canvas.drawPath(path, paint);
        }
        return out;
    }

    private static int grey(int color) {
        return (((color >> 16) & 0xFF) * 30 + ((color >> 8) & 0xFF) * 59 + (color & 0xFF) * 11) / 100;
    }

    /** Bowyer-Watson: triangles as index triples into points. */
    private static ArrayList<int[]> triangulate(ArrayList<float[]> points) {
        int n = points.size();
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float[] p : points) {
            minX = Math.min(minX, p[0]);
            minY = Math.min(minY, p[1]);
            maxX = Math.max(maxX, p[0]);
            maxY = Math.max(maxY, p[1]);
        }
        float d = Math.max(maxX - minX, maxY - minY) * 20;
        float midX = (minX + maxX) / 2;
        float midY = (minY + maxY) / 2;
        // A super triangle around all points; its three corners are removed at the end.
        ArrayList<float[]> all = new ArrayList<>(points);
        all.add(new float[]{midX - d, midY - d});
        all.add(new float[]{midX, midY + d});
        all.add(new float[]{midX + d, midY - d});
        ArrayList<int[]> triangles = new ArrayList<>();
        triangles.add(new int[]{n, n + 1, n + 2});
        for (int i = 0; i < n; i++) {
            float[] p = all.get(i);
            ArrayList<int[]> bad = new ArrayList<>();
            for (int[] t : triangles) {
                if (inCircumcircle(p, all.get(t[0]), all.get(t[1]), all.get(t[2]))) {
                    bad.add(t);
                }
            }
            // The boundary of the hole: edges that belong to one bad triangle only.
            ArrayList<int[]> edges = new ArrayList<>();
            for (int[] t : bad) {
                for (int e = 0; e < 3; e++) {
                    int u = t[e];
                    int v = t[(e + 1) % 3];
                    boolean shared = false;
                    for (int[] o : bad) {
                        if (o != t && contains(o, u) && contains(o, v)) {
                            shared = true;
                            break;
                        }
                    }
                    if (!shared) {
                        edges.add(new int[]{u, v});
                    }
                }
            }
            triangles.removeAll(bad);
            for (int[] e : edges) {
                triangles.add(new int[]{e[0], e[1], i});
            }
        }
        ArrayList<int[]> result = new ArrayList<>();
        for (int[] t : triangles) {
            if (t[0] < n && t[1] < n && t[2] < n) {
                result.add(t);
            }
        }
        return result;
    }

    private static boolean contains(int[] t, int index) {
        return t[0] == index || t[1] == index || t[2] == index;
    }

    private static boolean inCircumcircle(float[] p, float[] a, float[] b, float[] c) {
        double ax = a[0] - p[0], ay = a[1] - p[1];
        double bx = b[0] - p[0], by = b[1] - p[1];
        double cx = c[0] - p[0], cy = c[1] - p[1];
        double det = (ax * ax + ay * ay) * (bx * cy - cx * by)
                - (bx * bx + by * by) * (ax * cy - cx * ay)
                + (cx * cx + cy * cy) * (ax * by - bx * ay);
        // The sign depends on the winding of a, b, c.
        double orient = (b[0] - a[0]) * (c[1] - a[1]) - (b[1] - a[1]) * (c[0] - a[0]);
        return orient > 0 ? det > 0 : det < 0;
    }
}
