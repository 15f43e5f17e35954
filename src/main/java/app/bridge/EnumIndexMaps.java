/*
 * Holds two lookup tables that turn an enum ordinal into a switch case number. Slots that are not
 * assigned stay 0, which a switch reaches as its default branch.
 */
package app.bridge;

import enums.OrdinalValues;

public abstract class EnumIndexMaps {
  public static final int[] levelCases = new int[OrdinalValues.values(5).length];
  public static final int[] channelCases;
  
  static {

    try {
      EnumIndexMaps.levelCases[1] = 1;
    }
    catch (NoSuchFieldError ignored) {
	  }

    try {
      EnumIndexMaps.levelCases[2] = 2;
    }
    catch (NoSuchFieldError ignored) {
	  }

    try {
      EnumIndexMaps.levelCases[3] = 3;
    }
    catch (NoSuchFieldError ignored) {
    
    }
    
    try {
      EnumIndexMaps.levelCases[4] = 4;
    }
    catch (NoSuchFieldError ignored) {
	}
    
    // CallbackRouter.log reads this table as cases[level - 1]. Level 1 gives case 1 (debug), 2
    // gives 2 (error), 4 gives 4 (verbose), 5 gives 3 (warning), and level 3 stays 0 (info).
    channelCases = new int[OrdinalValues.values(5).length];

    try {
      channelCases[0] = 1;
    }
    catch (NoSuchFieldError ignored) {
		}
		
    try {
      channelCases[1] = 2;
    }
    catch (NoSuchFieldError ignored) {
      
    }

    try {
      channelCases[4] = 3;
    }
    catch (NoSuchFieldError ignored) {
      
    }
    
    try {
      channelCases[3] = 4;
    }
    catch (NoSuchFieldError ignored) {
			
    }
  }
}
