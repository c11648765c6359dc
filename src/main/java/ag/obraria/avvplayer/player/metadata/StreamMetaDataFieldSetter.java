/*
 * Routes one config value into an AVVStreamMetaData builder, with the tag choosing which
 * AVVStreamMetaDataConfigParser apply method receives it, and returns that method's result.
 */
package ag.obraria.avvplayer.player.metadata;

import kotlin.jvm.functions.Function1;

// Applies one parsed config value to the builder; the tag selects the field.
public final class StreamMetaDataFieldSetter implements Function1 {
  /**
   * Values 0 through 6 select title through stream status request; any other value selects
   * distribution type.
   */
  public final int tag;
  public final AVVStreamMetaData.Builder builder;

  public StreamMetaDataFieldSetter(AVVStreamMetaData.Builder builder, int i) {
    this.tag = i;
    this.builder = builder;
  }

  @Override
  public final Object invoke(Object c4DatapointConfigField) {
    // Tags 4 and 5 cast to Boolean and all others to String, so a value of the wrong type for its
    // tag throws ClassCastException.
    switch (this.tag) {
      case 0:
        return AVVStreamMetaDataConfigParser.applyTitle(builder, (String) c4DatapointConfigField);
      case 1:
        return AVVStreamMetaDataConfigParser.applyImage(builder, (String) c4DatapointConfigField);
      case 2:
        return AVVStreamMetaDataConfigParser.applyBackgroundImage(builder, (String) c4DatapointConfigField);
      case 3:
        return AVVStreamMetaDataConfigParser.applyDate(builder, (String) c4DatapointConfigField);
      case 4:
        return AVVStreamMetaDataConfigParser.applyIsLive(builder, (Boolean) c4DatapointConfigField);
      case 5:
        return AVVStreamMetaDataConfigParser.applyIsDelivered(builder, (Boolean) c4DatapointConfigField);
      case 6:
        return AVVStreamMetaDataConfigParser.applyStreamStatusRequest(builder, (String) c4DatapointConfigField);

    }
    // Fallback for every tag outside 0 to 6, including negative values.
    return AVVStreamMetaDataConfigParser.applyDistributionType(builder, (String) c4DatapointConfigField);
  }
}
