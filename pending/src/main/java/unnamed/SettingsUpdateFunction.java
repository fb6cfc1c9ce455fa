/*
 * Edits media constraints from LocalMediaManager settings, as builder functions selected by mode.
 * Mode 0 receives a ConstraintsBuilder and lifts its video constraints, or an empty
 * TrackConstraints when none exist, into a TrackConstraintsBuilder. It runs a mode 1 instance on
 * that builder and stores a new MediaConstraints with the original audio and the edited video.
 * Mode 1 receives a TrackConstraintsBuilder and sets facing mode, height, width and frame rate in
 * turn.
 */
package unnamed;

public final class SettingsUpdateFunction implements Function1 {
    public final int mode;
    public final LocalMediaManager settings;

    public SettingsUpdateFunction(LocalMediaManager settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        LocalMediaManager settings = this.settings;
        switch (mode) {
            case 0:
                ConstraintsBuilder constraintsBuilder = (ConstraintsBuilder) obj;
                SettingsUpdateFunction videoUpdate = new SettingsUpdateFunction(settings, 1);
                constraintsBuilder.getClass();
                TrackConstraints currentVideo = constraintsBuilder.constraints.video;
                if (currentVideo == null) {
                    currentVideo = new TrackConstraints(null, null, null, null);
                }
                TrackConstraintsBuilder videoBuilder = new TrackConstraintsBuilder();
                videoBuilder.constraints = currentVideo;
                // The video edit must finish before videoBuilder.constraints is read below, since
                // each copy in mode 1 replaces that field with a new object.
                videoUpdate.invoke(videoBuilder);
                MediaConstraints mediaConstraints = constraintsBuilder.constraints;
                TrackConstraints updatedVideo = videoBuilder.constraints;
                TrackConstraints audio = mediaConstraints.audio;
                mediaConstraints.getClass();
                constraintsBuilder.constraints = new MediaConstraints(audio, updatedVideo);
                return unit;
            default:
                TrackConstraintsBuilder trackBuilder = (TrackConstraintsBuilder) obj;
                // autoClose true selects the user-facing value, and false the environment-facing
                // one.
                FacingMode facingMode = settings.autoClose ? FacingMode.User : FacingMode.Environment;
                trackBuilder.getClass();
                // The last argument of copy is the mask of parameters that keep their current value
                trackBuilder.constraints = TrackConstraints.copy(trackBuilder.constraints, new ConstraintValue(facingMode), null, null, null, 65503);
                // resolutionSelector is parsed separately for height and width. Each copy passes a
                // different mask together with a single new ConstraintValue.
                int height = Integer.valueOf(Resolutions.parse((String) settings.resolutionSelector).height).intValue();
                TrackConstraints withFacingMode = trackBuilder.constraints;
                trackBuilder.constraints = TrackConstraints.copy(withFacingMode, null, null, new ConstraintValue(Integer.valueOf(height)), null, 65279);
                int width = Integer.valueOf(Resolutions.parse((String) settings.resolutionSelector).width).intValue();
                TrackConstraints withHeight = trackBuilder.constraints;
                trackBuilder.constraints = TrackConstraints.copy(withHeight, null, null, null, new ConstraintValue(Integer.valueOf(width)), 57343);
                // The frame rate is read from settings.primaryKey as a double.
                double frameRate = settings.primaryKey;
                TrackConstraints withWidth = trackBuilder.constraints;
                trackBuilder.constraints = TrackConstraints.copy(withWidth, null, new ConstraintValue(Double.valueOf(frameRate)), null, null, 65471);
                return unit;
        }
    }
}
