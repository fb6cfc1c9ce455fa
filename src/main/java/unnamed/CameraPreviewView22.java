package unnamed;

/**
 * The posted tasks of CameraPreviewView2, the same tasks as Runnables.
 */
public final class CameraPreviewView22 extends Runnables {
    public CameraPreviewView22(int kind, Object target) {
        super(kind, target);
    }
}
