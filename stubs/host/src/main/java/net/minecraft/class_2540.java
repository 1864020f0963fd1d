// Stand-in for Minecraft's PacketByteBuf: carries the NBT written to it; each read yields a copy.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2540 {
    private final List<class_2487> written;
    private int readerIndex;

    public class_2540() {
        this(new ArrayList<>(), 0);
    }

    private class_2540(List<class_2487> written, int readerIndex) {
        this.written = written;
        this.readerIndex = readerIndex;
    }

    public class_2540 method_10794(class_2487 nbt) {
        written.add(nbt == null ? null : nbt.method_10707());
        return this;
    }

    public class_2487 method_10798() {
        class_2487 nbt = written.get(readerIndex++);
        return nbt == null ? null : nbt.method_10707();
    }

    /** The same content with its own reader index. */
    public class_2540 duplicate() {
        return new class_2540(written, readerIndex);
    }
}
