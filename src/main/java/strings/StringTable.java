package strings;

import java.io.InputStream;

public class StringTable {
   static byte[] decodedData;
   static String[] stringCache = new String[256];
   static int[] cacheKeys = new int[256];

   /**
    * Returns the string whose data starts at the given offset; its length is stored in the byte
    * before that offset. The low byte of the id selects the cache slot.
    */
   public static final synchronized String getString(int id) {
      // Each low byte has one cache slot; ids sharing it replace each other, so the full id is
      // kept to tell them apart.
      int slot = id & 255;
      if(cacheKeys[slot] != id) {
         cacheKeys[slot] = id;
         if(id < 0) {
            id &= '\uffff';
         }

         // The id must be at least 1, since the length byte sits at id - 1.
         stringCache[slot] = (new String(decodedData, 0, id, decodedData[id - 1] & 255)).intern();
      }

      return stringCache[slot];
   }

   static {
      try {
         InputStream in = (new StringTable()).getClass().getResourceAsStream(new StringBuffer().append('I').append('.').append('g').append('i').append('f').toString());
         if(in != null) {
            // 24-bit length header, its low byte is the XOR key
            int remaining = in.read() << 16 | in.read() << 8 | in.read();
            decodedData = new byte[remaining];
            int offset = 0;
            byte key = (byte)remaining;
            byte[] buffer = decodedData;

            while(remaining != 0) {
               // Reads may be short; each chunk is decoded as soon as it arrives.
               int read = in.read(buffer, offset, remaining);
               if(read == -1) {
                  break;
               }

               remaining -= read;
               int end = read + offset;
               for(; offset < end; offset++) {
                  buffer[offset] ^= key;
               }
            }

            in.close();
         }
      } catch (Exception e) {
         ;
      }

   }
}
