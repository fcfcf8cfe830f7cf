package app.keyboard;

import android.graphics.Path;

import java.util.List;

public class Jl extends Xt<qR, Path> {
    public Jl(List<jT<qR>> keyframes) {
        super(keyframes);
    }

    @Override
    public RQ<qR, Path> HJd() {
        return new jW(this.Qd);
    }
}
