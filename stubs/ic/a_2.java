// Stand-in for TensorFlow Mobile's org.tensorflow.contrib.android.TensorFlowInferenceInterface
// (obfuscated as ic.a_2 where the app calls it); TensorFlow's native runtime can't run here, see
// org.tensorflow.Session.
package ic;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;

import org.tensorflow.Session;
import org.tensorflow.Tensor;
import org.tensorflow.contrib.android.RunStats;

public final class a_2 {
    public final Session b;
    public Session.a_2 c;
    public final ArrayList<String> d = new ArrayList<>();
    public final ArrayList<Tensor> e = new ArrayList<>();
    public final ArrayList<String> f = new ArrayList<>();
    public List<Tensor> g = new ArrayList<>();
    public RunStats h;

    public a_2(AssetManager assetManager) {
        b = new Session();
        c = b.new a_2();
    }

    /** Closes and forgets the fed tensors. */
    public void a() {
        for (Tensor tensor : e) {
            tensor.close();
        }
        d.clear();
        e.clear();
    }

    /** Closes and forgets the fetched tensors. */
    public void b() {
        for (Tensor tensor : g) {
            tensor.close();
        }
        f.clear();
        g.clear();
    }

    /** Closes the fed and fetched tensors and releases the session and its graph. */
    public void close() {
        a();
        b();
        b.close();
    }

    /** A node name with its output index, "name:index" (index 0 when left out). */
    public static final class a_3 {
        public final String a;
        public final int b;

        a_3(String name, int index) {
            this.a = name;
            this.b = index;
        }

        public static a_3 a(String name) {
            int colon = name.lastIndexOf(':');
            if (colon < 0) {
                return new a_3(name, 0);
            }
            try {
                return new a_3(name.substring(0, colon), Integer.parseInt(name.substring(colon + 1)));
            } catch (NumberFormatException e) {
                return new a_3(name, 0);
            }
        }
    }
}
