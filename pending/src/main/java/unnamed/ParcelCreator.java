/*
 * Rebuilds a parcelable object from a Parcel, choosing among 29 numbered layouts and a default by
 * the type given at construction, so one creator class can serve as the CREATOR of many types.
 * Some layouts read plain values in a fixed order or hand the parcel to the target's own
 * constructor. Many read a framed format: readObjectHeader yields an end position, and a loop
 * reads an int header per field, takes its low 16 bits as the field id, and then either reads that
 * field through MediaUtils or skips it. In framed layouts fields may arrive in any order, absent
 * ones keep their defaults, and a repeated id overwrites the earlier value. newArray uses the same
 * type numbers, so both switches must be changed together.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {

   // Selects which parcelable type this creator builds.
   public final int type;

   /**
    * Any int is accepted; values outside 0 to 28, negatives included, fall to the default branches
    * of both methods and yield ParcelableResult.
    */
   public ParcelCreator(int type) {
      this.type = type;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch(this.type) {
      case 0: {
         // Dereferencing the parcel makes a null argument fail here with NullPointerException
         // before any read.
         parcel.getClass();
         // The code is read before the presence flag; parcel reads advance sequentially, so
         // swapping these two reads would misread both values.
         int code = parcel.readInt();
         // A nonzero int means an Intent follows and is read with Intent.CREATOR; zero yields null
         // data.
         Intent data = parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null;
         return new IntentEntry(data, code);
      }
      case 1: {
         FlagParcelable flagParcelable = new FlagParcelable(parcel);
         // The flag byte is read only after the constructor has taken its share of the parcel, so
         // it is the next byte after that; any nonzero byte means true.
         flagParcelable.enabled = parcel.readByte() != 0;
         return flagParcelable;
      }
      case 2:
         return new BackStackState(parcel);
      case 3:
         return new ParcelableStringAndTypedList(parcel);
      case 4:
         return new ParcelableEntry(parcel);
      case 5:
         return new ParcelableNode(parcel);
      case 6: {
         NamedCount namedCount = new NamedCount();
         namedCount.name = parcel.readString();
         namedCount.count = parcel.readInt();
         return namedCount;
      }
      case 7: {
         MultiListRecord record = new MultiListRecord();
         record.primaryName = null;
         record.resultKeys = new ArrayList<>();
         record.results = new ArrayList<>();
         // The remaining fields are read strictly in this order: two string lists, a typed
         // BackStackState array, the index, a name, another string list and two typed lists; each
         // read starts where the previous one stopped.
         record.activeKeys = parcel.createStringArrayList();
         record.addedKeys = parcel.createStringArrayList();
         record.backStackStates = parcel.createTypedArray(BackStackState.CREATOR);
         record.backStackIndex = parcel.readInt();
         record.primaryName = parcel.readString();
         record.resultKeys = parcel.createStringArrayList();
         record.results = parcel.createTypedArrayList(ParcelableStringAndTypedList.CREATOR);
         record.namedCounts = parcel.createTypedArrayList(NamedCount.CREATOR);
         return record;
      }
      case 8:
         return new ParcelableSnapshot(parcel);
      case 9: {
         // As in type 0, a null parcel fails early with NullPointerException.
         parcel.getClass();
         Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
         // A null sender is rejected here by NullPointerException, while the fill-in intent read
         // next may be null because casting null succeeds.
         parcelable.getClass();
         IntentSender sender = (IntentSender) parcelable;
         Intent fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
         int flagsMask = parcel.readInt();
         int flagsValues = parcel.readInt();
         return new PendingLaunchRequest(sender, fillInIntent, flagsMask, flagsValues);
      }
      case 10: {
         ParcelableCounter counter = new ParcelableCounter(parcel);
         // count is the next int after whatever the constructor consumes, so this read must stay
         // after the constructor call.
         counter.count = parcel.readInt();
         return counter;
      }
      case 11:
         return new ParcelImpl(parcel);
      case 12: {
         // readObjectHeader returns the absolute data position where this object ends and the loop
         // stops there, so each branch must move the position past its field or the loop would not
         // end.
         int end = MediaUtils.readObjectHeader(parcel);
         Bundle bundle = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; for example,
            // header 0x00080002 selects field 2 whatever the upper bits hold. Only field 2 is
            // kept, and a repeated field 2 replaces the earlier bundle.
            if((char)header != 2) {
               MediaUtils.skipUnknownField(parcel, header);
            } else {
               bundle = MediaUtils.readBundleField(parcel, header);
            }
         }

         // Receives the same end position that readObjectHeader returned, once the loop has
         // consumed every field; each framed layout keeps this pair matched.
         MediaUtils.finishObjectHeader(parcel, end);
         return new BundleHolder(bundle);
      }
      case 13:
         return new ParcelableSettings(parcel);
      case 14: {
         int end = MediaUtils.readObjectHeader(parcel);
         int index = 0;
         ArrayList<ScanSettings> list = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  MediaUtils.skipUnknownField(parcel, header);
               } else {
                  Parcelable.Creator<ScanSettings> creator = ScanSettings.CREATOR;
                  // For this size-prefixed list, start records where the list data begins, and
                  // after createTypedArrayList the position is set to start + size. With start 100
                  // and size 40, reading resumes at 140 however many bytes the list itself
                  // consumed. A size of 0 leaves list null without reading.
                  int size = MediaUtils.readSize(parcel, header);
                  int start = parcel.dataPosition();
                  if(size == 0) {
                     list = null;
                  } else {
                     list = parcel.createTypedArrayList(creator);
                     parcel.setDataPosition(start + size);
                  }
               }
            } else {
               // index defaults to 0 and list to null when their fields are absent.
               index = MediaUtils.readIntField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         return new IndexedList(index, list);
      }
      case 15: {
         int end = MediaUtils.readObjectHeader(parcel);
         int first = 0;
         int second = 0;
         Intent intent = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  if(field != 3) {
                     MediaUtils.skipUnknownField(parcel, header);
                  } else {
                     intent = (Intent)MediaUtils.readParcelableField(parcel, header, Intent.CREATOR);
                  }
               } else {
                  second = MediaUtils.readIntField(parcel, header);
               }
            } else {
               first = MediaUtils.readIntField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         return new IntentRecord(first, second, intent);
      }
      case 16: {
         int end = MediaUtils.readObjectHeader(parcel);
         // Defaults used when a field is absent: 0 for version and expiration time, null for every
         // reference.
         long expirationTime = 0L;
         int version = 0;
         String id = null;
         String idToken = null;
         String email = null;
         String displayName = null;
         Uri photoUri = null;
         String serverAuthCode = null;
         String obfuscatedIdentifier = null;
         ArrayList<Scope> scopes = null;
         String givenName = null;
         String familyName = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
            case 1:
               version = MediaUtils.readIntField(parcel, header);
               break;
            case 2:
               id = MediaUtils.readStringField(parcel, header);
               break;
            case 3:
               idToken = MediaUtils.readStringField(parcel, header);
               break;
            case 4:
               email = MediaUtils.readStringField(parcel, header);
               break;
            case 5:
               displayName = MediaUtils.readStringField(parcel, header);
               break;
            case 6:
               photoUri = (Uri)MediaUtils.readParcelableField(parcel, header, Uri.CREATOR);
               break;
            case 7:
               serverAuthCode = MediaUtils.readStringField(parcel, header);
               break;
            case 8:
               // validateSize gets the header and the expected 8 bytes before the long is read
               // directly with readLong.
               MediaUtils.validateSize(parcel, header, 8);
               expirationTime = parcel.readLong();
               break;
            case 9:
               obfuscatedIdentifier = MediaUtils.readStringField(parcel, header);
               break;
            case 10: {
               Parcelable.Creator<Scope> creator = Scope.CREATOR;
               // Scopes use the same size-prefixed pattern as the ScanSettings list in type 14:
               // size 0 gives null, otherwise the position jumps to start + size.
               int size = MediaUtils.readSize(parcel, header);
               int start = parcel.dataPosition();
               if(size == 0) {
                  scopes = null;
               } else {
                  scopes = parcel.createTypedArrayList(creator);
                  parcel.setDataPosition(start + size);
               }
               break;
            }
            case 11:
               givenName = MediaUtils.readStringField(parcel, header);
               break;
            case 12:
               familyName = MediaUtils.readStringField(parcel, header);
               break;
            default:
               MediaUtils.skipUnknownField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         // Constructor arguments follow field ids 1 to 12 in order, so a new field needs both a
         // case above and a matching argument position.
         return new GoogleSignInAccount(version, id, idToken, email, displayName, photoUri, serverAuthCode, expirationTime, obfuscatedIdentifier, scopes, givenName, familyName);
      }
      case 17: {
         int end = MediaUtils.readObjectHeader(parcel);
         ArrayList<String> values = null;
         String name = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  MediaUtils.skipUnknownField(parcel, header);
               } else {
                  name = MediaUtils.readStringField(parcel, header);
               }
            } else {
               // A size of 0 leaves values null; otherwise the string list is read and the
               // position jumps to start + size.
               int size = MediaUtils.readSize(parcel, header);
               int start = parcel.dataPosition();
               if(size == 0) {
                  values = null;
               } else {
                  values = parcel.createStringArrayList();
                  parcel.setDataPosition(start + size);
               }
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         // The constructor takes name before values, the reverse of their field ids.
         return new NamedStringList(name, values);
      }
      case 18: {
         int end = MediaUtils.readObjectHeader(parcel);
         int version = 0;
         ErrorStatus status = null;
         ClientBinder clientBinder = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  if(field != 3) {
                     MediaUtils.skipUnknownField(parcel, header);
                  } else {
                     clientBinder = (ClientBinder)MediaUtils.readParcelableField(parcel, header, ClientBinder.CREATOR);
                  }
               } else {
                  status = (ErrorStatus)MediaUtils.readParcelableField(parcel, header, ErrorStatus.CREATOR);
               }
            } else {
               version = MediaUtils.readIntField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         return new ServiceConnectionInfo(version, status, clientBinder);
      }
      case 19: {
         int end = MediaUtils.readObjectHeader(parcel);
         long startTime = 0L;
         long endTime = 0L;
         // index starts at -1 rather than 0, so a ScanSettings without field 9 carries -1; the
         // other ints and both times default to 0 and the strings to null.
         int index = -1;
         int version = 0;
         int kind = 0;
         int state = 0;
         int flags = 0;
         String name = null;
         String description = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header) {
            case 1:
               version = MediaUtils.readIntField(parcel, header);
               break;
            case 2:
               kind = MediaUtils.readIntField(parcel, header);
               break;
            case 3:
               state = MediaUtils.readIntField(parcel, header);
               break;
            case 4:
               // Fields 4 and 5 are longs, each passed through validateSize with 8 before
               // readLong.
               MediaUtils.validateSize(parcel, header, 8);
               startTime = parcel.readLong();
               break;
            case 5:
               MediaUtils.validateSize(parcel, header, 8);
               endTime = parcel.readLong();
               break;
            case 6:
               name = MediaUtils.readStringField(parcel, header);
               break;
            case 7:
               description = MediaUtils.readStringField(parcel, header);
               break;
            case 8:
               flags = MediaUtils.readIntField(parcel, header);
               break;
            case 9:
               index = MediaUtils.readIntField(parcel, header);
               break;
            default:
               MediaUtils.skipUnknownField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         // Arguments follow field ids 1 to 9 in order.
         return new ScanSettings(version, kind, state, startTime, endTime, name, description, flags, index);
      }
      case 20: {
         int end = MediaUtils.readObjectHeader(parcel);
         int version = 0;
         Account account = null;
         int sessionId = 0;
         GoogleSignInAccount signInAccount = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  if(field != 3) {
                     if(field != 4) {
                        MediaUtils.skipUnknownField(parcel, header);
                     } else {
                        signInAccount = (GoogleSignInAccount)MediaUtils.readParcelableField(parcel, header, GoogleSignInAccount.CREATOR);
                     }
                  } else {
                     sessionId = MediaUtils.readIntField(parcel, header);
                  }
               } else {
                  account = (Account)MediaUtils.readParcelableField(parcel, header, Account.CREATOR);
               }
            } else {
               version = MediaUtils.readIntField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         return new AccountRequest(version, account, sessionId, signInAccount);
      }
      case 21: {
         int end = MediaUtils.readObjectHeader(parcel);
         int version = 0;
         boolean flag = false;
         boolean otherFlag = false;
         IBinder binder = null;
         ErrorStatus status = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  if(field != 3) {
                     if(field != 4) {
                        if(field != 5) {
                           MediaUtils.skipUnknownField(parcel, header);
                        } else {
                           otherFlag = MediaUtils.readBooleanField(parcel, header);
                        }
                     } else {
                        flag = MediaUtils.readBooleanField(parcel, header);
                     }
                  } else {
                     status = (ErrorStatus)MediaUtils.readParcelableField(parcel, header, ErrorStatus.CREATOR);
                  }
               } else {
                  // The binder field is size-prefixed: size 0 gives a null binder, otherwise
                  // readStrongBinder runs and the position is set to start + size.
                  int size = MediaUtils.readSize(parcel, header);
                  int start = parcel.dataPosition();
                  if(size == 0) {
                     binder = null;
                  } else {
                     binder = parcel.readStrongBinder();
                     parcel.setDataPosition(start + size);
                  }
               }
            } else {
               version = MediaUtils.readIntField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         // flag comes from field 4 and otherFlag from field 5.
         return new ClientBinder(version, binder, status, flag, otherFlag);
      }
      case 22: {
         int end = MediaUtils.readObjectHeader(parcel);
         Intent intent = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if((char)header != 1) {
               MediaUtils.skipUnknownField(parcel, header);
            } else {
               intent = (Intent)MediaUtils.readParcelableField(parcel, header, Intent.CREATOR);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         return new IntentWrapper(intent);
      }
      case 23: {
         int end = MediaUtils.readObjectHeader(parcel);
         int version = 0;
         int code = 0;
         PendingIntent resolution = null;
         String message = null;
         // extraCode is a boxed Integer so an absent or zero-size field 5 stays null, unlike the
         // int fields, which default to 0.
         Integer extraCode = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  if(field != 3) {
                     if(field != 4) {
                        if(field != 5) {
                           MediaUtils.skipUnknownField(parcel, header);
                        } else {
                           int size = MediaUtils.readSize(parcel, header);
                           // Field 5 accepts only size 0, giving null, or size 4, giving one int;
                           // size 8, for example, throws ParcelException with the message
                           // "Expected size 4 got 8 (0x8)".
                           if(size == 0) {
                              extraCode = null;
                           } else if(size == 4) {
                              extraCode = parcel.readInt();
                           } else {
                              StringBuilder builder = new StringBuilder(46);
                              builder.append("Expected size ");
                              builder.append(4);
                              builder.append(" got ");
                              builder.append(size);
                              builder.append(" (0x");
                              builder.append(Integer.toHexString(size));
                              builder.append(")");
                              throw new ParcelException(builder.toString(), parcel);
                           }
                        }
                     } else {
                        message = MediaUtils.readStringField(parcel, header);
                     }
                  } else {
                     resolution = (PendingIntent)MediaUtils.readParcelableField(parcel, header, PendingIntent.CREATOR);
                  }
               } else {
                  code = MediaUtils.readIntField(parcel, header);
               }
            } else {
               version = MediaUtils.readIntField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         return new ErrorStatus(version, code, resolution, message, extraCode);
      }
      case 24: {
         int end = MediaUtils.readObjectHeader(parcel);
         int version = 0;
         // Fields 4 and 5 hold count and limit and fields 2 and 3 the two booleans; all default to
         // 0 or false.
         int count = 0;
         int limit = 0;
         boolean primary = false;
         boolean secondary = false;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  if(field != 3) {
                     if(field != 4) {
                        if(field != 5) {
                           MediaUtils.skipUnknownField(parcel, header);
                        } else {
                           limit = MediaUtils.readIntField(parcel, header);
                        }
                     } else {
                        count = MediaUtils.readIntField(parcel, header);
                     }
                  } else {
                     secondary = MediaUtils.readBooleanField(parcel, header);
                  }
               } else {
                  primary = MediaUtils.readBooleanField(parcel, header);
               }
            } else {
               version = MediaUtils.readIntField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         // Constructor order is version, count, limit, primary, secondary, which is not field id
         // order.
         return new FlagSet(version, count, limit, primary, secondary);
      }
      case 25: {
         int end = MediaUtils.readObjectHeader(parcel);
         // value defaults to -1 when field 3 is absent; in this layout the name is field 1 and
         // version field 2, unlike the layouts that put version in field 1.
         long value = -1L;
         int version = 0;
         boolean enabled = false;
         String name = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  if(field != 3) {
                     if(field != 4) {
                        MediaUtils.skipUnknownField(parcel, header);
                     } else {
                        enabled = MediaUtils.readBooleanField(parcel, header);
                     }
                  } else {
                     MediaUtils.validateSize(parcel, header, 8);
                     value = parcel.readLong();
                  }
               } else {
                  version = MediaUtils.readIntField(parcel, header);
               }
            } else {
               name = MediaUtils.readStringField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         return new SettingEntry(name, version, value, enabled);
      }
      case 26:
         // Not framed: the whole object is one strong binder read directly from the parcel.
         return new BinderWrapper(parcel.readStrongBinder());
      case 27: {
         int end = MediaUtils.readObjectHeader(parcel);
         int version = 0;
         String scopeUri = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  MediaUtils.skipUnknownField(parcel, header);
               } else {
                  scopeUri = MediaUtils.readStringField(parcel, header);
               }
            } else {
               version = MediaUtils.readIntField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         return new Scope(version, scopeUri);
      }
      case 28: {
         int end = MediaUtils.readObjectHeader(parcel);
         // In this layout field 1 is the code, 2 the message, 3 a PendingIntent and 4 a nested
         // ErrorStatus; there is no version field.
         int code = 0;
         String message = null;
         PendingIntent pendingIntent = null;
         ErrorStatus status = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  if(field != 3) {
                     if(field != 4) {
                        MediaUtils.skipUnknownField(parcel, header);
                     } else {
                        status = (ErrorStatus)MediaUtils.readParcelableField(parcel, header, ErrorStatus.CREATOR);
                     }
                  } else {
                     pendingIntent = (PendingIntent)MediaUtils.readParcelableField(parcel, header, PendingIntent.CREATOR);
                  }
               } else {
                  message = MediaUtils.readStringField(parcel, header);
               }
            } else {
               code = MediaUtils.readIntField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         return new Status(code, message, pendingIntent, status);
      }
      // Reached by every type not listed above, including negatives.
      default: {
         int end = MediaUtils.readObjectHeader(parcel);
         Bundle extras = null;
         SettingEntry[] entries = null;
         int version = 0;
         ParcelHolder payload = null;

         while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if(field != 1) {
               if(field != 2) {
                  if(field != 3) {
                     if(field != 4) {
                        MediaUtils.skipUnknownField(parcel, header);
                     } else {
                        payload = (ParcelHolder)MediaUtils.readParcelableField(parcel, header, ParcelHolder.CREATOR);
                     }
                  } else {
                     version = MediaUtils.readIntField(parcel, header);
                  }
               } else {
                  entries = (SettingEntry[])MediaUtils.readTypedArrayField(parcel, header, SettingEntry.CREATOR);
               }
            } else {
               extras = MediaUtils.readBundleField(parcel, header);
            }
         }

         MediaUtils.finishObjectHeader(parcel, end);
         // Fields are assigned after the loop, so absent fields leave extras, entries and payload
         // null and version 0.
         ParcelableResult result = new ParcelableResult();
         result.extras = extras;
         result.entries = entries;
         result.version = version;
         result.payload = payload;
         return result;
      }
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // Maps type numbers to the same classes as createFromParcel so that arrays match the objects
      // it returns; the default again covers every unlisted type.
      switch(this.type) {
      case 0:
         return new IntentEntry[size];
      case 1:
         return new FlagParcelable[size];
      case 2:
         return new BackStackState[size];
      case 3:
         return new ParcelableStringAndTypedList[size];
      case 4:
         return new ParcelableEntry[size];
      case 5:
         return new ParcelableNode[size];
      case 6:
         return new NamedCount[size];
      case 7:
         return new MultiListRecord[size];
      case 8:
         return new ParcelableSnapshot[size];
      case 9:
         return new PendingLaunchRequest[size];
      case 10:
         return new ParcelableCounter[size];
      case 11:
         return new ParcelImpl[size];
      case 12:
         return new BundleHolder[size];
      case 13:
         return new ParcelableSettings[size];
      case 14:
         return new IndexedList[size];
      case 15:
         return new IntentRecord[size];
      case 16:
         return new GoogleSignInAccount[size];
      case 17:
         return new NamedStringList[size];
      case 18:
         return new ServiceConnectionInfo[size];
      case 19:
         return new ScanSettings[size];
      case 20:
         return new AccountRequest[size];
      case 21:
         return new ClientBinder[size];
      case 22:
         return new IntentWrapper[size];
      case 23:
         return new ErrorStatus[size];
      case 24:
         return new FlagSet[size];
      case 25:
         return new SettingEntry[size];
      case 26:
         return new BinderWrapper[size];
      case 27:
         return new Scope[size];
      case 28:
         return new Status[size];
      default:
         return new ParcelableResult[size];
      }
   }
}
