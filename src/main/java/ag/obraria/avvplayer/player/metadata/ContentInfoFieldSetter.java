/*
 * Lets ContentInfoParser pass one Function1 per content field to shared parsing code. Each
 * instance captures a builder and a tag, and invoke casts its argument to String and hands it with
 * the builder to the matching ContentInfoParser apply method, returning that method's result
 * unchanged.
 */
package ag.obraria.avvplayer.player.metadata;

import kotlin.jvm.functions.Function1;

// Applies one parsed content info value to the builder; the tag selects the field.
public final class ContentInfoFieldSetter implements Function1 {
  /**
   * Target of every apply call; instances created with the same builder all write into that one
   * object.
   */
  public final AVVContentInfo.Builder builder;
  /**
   * Values 0 through 13 pick named fields; any other value, such as 14 or -1, reaches applyStage.
   */
  public final int tag;

  /**
   * Parameters arrive builder first and tag second.
   */
  public ContentInfoFieldSetter(AVVContentInfo.Builder builder, int i) {
    this.tag = i;
    this.builder = builder;
  }

  @Override
  public final Object invoke(Object c4DatapointConfigField) {
    // Every branch casts to String, so a non-String argument throws ClassCastException, while null
    // passes the cast and reaches the apply method.
    switch (this.tag) {
      case 0:
        return ContentInfoParser.applySports(builder, (String) c4DatapointConfigField);
      case 1:
        return ContentInfoParser.applyDivision(builder, (String) c4DatapointConfigField);
      case 2:
        return ContentInfoParser.applyMediaType(builder, (String) c4DatapointConfigField);
      case 3:
        return ContentInfoParser.applyCommentator(builder, (String) c4DatapointConfigField);
      case 4:
        return ContentInfoParser.applyTeamA(builder, (String) c4DatapointConfigField);
      case 5:
        return ContentInfoParser.applyTeamB(builder, (String) c4DatapointConfigField);
      case 6:
        return ContentInfoParser.applyOrganisation(builder, (String) c4DatapointConfigField);
      case 7:
        return ContentInfoParser.applyLeague(builder, (String) c4DatapointConfigField);
      case 8:
        return ContentInfoParser.applyCompetition(builder, (String) c4DatapointConfigField);
      case 9:
        return ContentInfoParser.applySeason(builder, (String) c4DatapointConfigField);
      case 10:
        return ContentInfoParser.applyPool(builder, (String) c4DatapointConfigField);
      case 11:
        return ContentInfoParser.applyRound(builder, (String) c4DatapointConfigField);
      case 12:
        return ContentInfoParser.applyCourt(builder, (String) c4DatapointConfigField);
      case 13:
        return ContentInfoParser.applyGender(builder, (String) c4DatapointConfigField);
    }
    // Reached by any tag outside 0 to 13, not by one reserved value.
    return ContentInfoParser.applyStage(builder, (String) c4DatapointConfigField);
  }
}
