package app.keyboard;

/** Touch position correction for a keyboard: per row x/y offsets and radius, loaded from text. */
public final class PathData {
    public float[] xs = new float[0];
    public float[] ys = new float[0];
    public float[] radii = new float[0];
    public boolean enabled;

    public void load(String[] data) {
        int rows = data.length / 3;
        xs = new float[rows];
        ys = new float[rows];
        radii = new float[rows];
        for (int i = 0; i < rows * 3; i++) {
            float v = Float.parseFloat(data[i]);
            if (i % 3 == 0) xs[i / 3] = v;
            else if (i % 3 == 1) ys[i / 3] = v;
            else radii[i / 3] = v;
        }
        enabled = rows > 0;
    }

    public boolean isValid() {
        return enabled && xs.length > 0;
    }
}
