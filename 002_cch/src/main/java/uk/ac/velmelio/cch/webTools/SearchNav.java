/*
 * Builds HTML paging navigation for count results split into pages of limit rows. The static
 * helpers render numbered links as images or as text, working directly from offset. An instance
 * precomputes each page's link in the constructor; once setHTML has supplied an anchor template,
 * it renders single page links, first, last and middle links, all pages, or a truncated bar. Every
 * link carries limit, count and offset as query parameters.
 */
package uk.ac.velmelio.cch.webTools;

public class SearchNav {

   String link = "";
   String html = "";
   String[] links;

   int pages = 0;
   int offset = 0;
   int limit = 0;
   int count = 0;

   /**
    * limit must be nonzero, because makeLinks divides by it at construction. Before setHTML is
    * called the template is "", so page links come out as a bare label followed by "</a>".
    */
   public SearchNav( String Link, int Offset, int Limit, int Count ) {

      link = Link;
      limit = Limit;
      count = Count;
      offset = Offset;
      makeLinks();
   }

   public void setHTML( String HTML ) {
      html = HTML;
   }
   
   /**
    * With limit 10, count 35 and offset 10, the output is a "first" link, then page 2 as an
    * unlinked image because it is the current page, then page 3 linked, then offset 30 as "last",
    * since 30 + 10 >= 35. Page 1 never appears inside the loop.
    */
   public static String numberedNavLinksAsImages( String link, int offset, int limit, int count, String iPre, String iExt ) {

      StringBuffer navBuf = new StringBuffer();
      link = link + "&limit=" + limit + "&count=" + count;

      if( offset >= limit ) {
         navBuf.append( "<a border=\"0\" href=\"" + link + "&offset=0\"><img border=\"0\" src=\"" + iPre + "first" + iExt + "\"></a>" );
      }

      int page = 2; // kick off at 2 because we know off is at least 1
      for( int x=limit; x<count; x+=limit ) {
         // The final page is checked before the current-page test, so it is always linked and
         // labelled last, even when it is the current page.
         if( x + limit >= count ) {
            navBuf.append( "<a border=\"0\" href=\"" + link + "&offset=" + x + "\"><img border=\"0\" src=\"" + iPre + "last" + iExt + "\"></a>" );
         } else if( x == offset ) {
            navBuf.append( "<img border=\"0\" src=\"" + iPre + page + iExt + "\">" );
         } else {
            navBuf.append( "<a border=\"0\" href=\"" + link + "&offset=" + x + "\"><img border=\"0\" src=\"" + iPre + page + iExt + "\"></a>" );
         } 
         page++;
      }
      return new String( navBuf );
   }

   /**
    * Steps through pages exactly like the image version. The current page is plain text, and the
    * other pages are links padded with &nbsp;.
    */
   public static String numberedNavLinksAsText( String link, int offset, int limit, int count, String cssClass ) {

      StringBuffer navBuf = new StringBuffer();
      link = link + "&limit=" + limit + "&count=" + count;
      navBuf.append( "<span class=\"" + cssClass + "\">" );

      if( offset >= limit ) {
         navBuf.append( "<a border=\"0\" href=\"" + link + "&offset=0\">First</a>" );
      }
      int page = 2; // kick off at 2 because we know off is at least 1
      for( int x=limit; x<count; x+=limit ) {

         if( x + limit >= count ) {
            navBuf.append( "<a border=\"0\" href=\"" + link + "&offset=" + x + "\">Last</a>" );
         } else if( x == offset ) {
            navBuf.append( page );
         } else {
            navBuf.append( "&nbsp;<a border=\"0\" href=\"" + link + "&offset=" + x + "\">" + page + "</a>&nbsp;" );
         }
         page++;
      }
      navBuf.append( "</span>" );
      return new String( navBuf );
   }
   
   private void makeLinks() {
      // Integer division already truncates, and a partial page adds one, so count 35 with limit 10
      // gives 3 + 1 = 4.
      pages = (int)Math.floor( count / limit );
      if( count % limit > 0 ) pages ++;

      // Index 0 is left unused, so links[page] runs from 1 to pages; offsets 0, 10, 20 and 30 fill
      // pages 1 to 4. A count of 0 gives zero pages.
      links = new String[pages+1];
      int page = 1;
      
      link = link + "&limit=" + limit + "&count=" + count;
      for( int x=0; x < count; x+=limit ) {
         links[page] = link + "&offset=" + x;
         page++;
      }
   }

   /**
    * Strips any href="..." from the template (the greedy .* runs to the last quote), lowercases
    * "<A", then puts the page's href and title into every "<a". A page above pages gives "". Page
    * 0 reads the unfilled links[0], and a negative page throws.
    */
   public String getPageLink( int page ) {
   
      String pLink = html;
   
      if( page <= pages ) {
         if( pLink.indexOf( "href" ) != -1 ) pLink = pLink.replaceAll( "href=\".*\"","" );
         pLink = pLink.replaceAll( "<A","<a" );

         // For page 4 with limit 10 and count 35, from is 31 and to is 40, which is clipped to 35.
         int from = (page-1) * limit + 1;
         int to = ((page-1) * limit) + limit;
         
         if( to > count ) to = count;

         String title = "title=\"images " + from + "-" + to + "\"";
         pLink = pLink.replaceAll( "<a","<a href=\"" + links[page] + "\"" + title + " " );

         // Only page 1 has offset=0, so it is labelled First, and a single-page result shows First
         // instead of Last.
         if( pLink.matches( ".*offset=0.*" ) ) {
            pLink += "First" + "</a>";
         } else if( page == pages ) {
            pLink += "Last" + "</a>";
         } else {
            pLink += page + "</a>";
         }
      } else {

         pLink = "";
      }
      return pLink;
   }

   public String getFirst() {
      return getPageLink( 1 );
   }

   public int getTotalPages() {
      return pages;
   }

   public String getLast() {
      return getPageLink( pages );
   }

   public String getMiddle() {
      return getMiddle( 1 );
   }

   /**
    * Returns every page link from 1 to pages, each with a space on both sides.
    */
   public String getAll() {

      StringBuffer navBuf = new StringBuffer();
      for( int x=1; x <= pages; x++ ) {
         navBuf.append( " " +  getPageLink( x ) + " " );
      }
      return new String( navBuf );
   }

   public String getMiddle( int curPage ) {
      // (pages-curPage)/2 is integer division, so the rounding changes nothing; with pages 10 and
      // curPage 3 the result is 3 + 3 = 6.
      int mid = Math.round( ((pages-curPage)/2+curPage) );      
      return getPageLink( mid );
   }
      

   /**
    * Returns "" when all results fit on one page. The current page comes from offset, so offset 20
    * with limit 10 gives page 3.
    */
   public String getTruncatedNavBar( int offset, String separator ) {

      if( count <= limit ) return "";
      
      int curPage =  Math.round( offset/limit )+1;

      StringBuffer navBuf = new StringBuffer();   
      if( curPage > 1 ) navBuf.append( getFirst() + " " );

      // Near the end, with pages 10 and curPage 5, the bar is First, a separator, pages 3 to 9
      // with 5 as plain text, then Last. When pages - 7 is below 1, the run starts at curPage and
      // no separator is written.
      if( pages - curPage < 7 ) {
         int startPage = pages-7;
         if( startPage < 1 ) startPage = curPage;

         else navBuf.append( separator );
         for( int x=startPage; x < pages; x++ ) {
            if( curPage != x )
               navBuf.append( getPageLink( x ) + " " );
            else if( curPage != 1 ) navBuf.append( curPage + " " );
         }
         
         if( curPage != pages ) navBuf.append( getLast() + " " );
      } else {
   
         // Further from the end, with pages 20 and curPage 5, the bar is First, 4, 5, 6, 7, 8, a
         // separator, the middle page 12, a separator, 18, 19 and Last.
         if( curPage != 1 ) {
            if( curPage-1 != 1 ) navBuf.append( getPageLink( curPage-1 ) + " " );
            navBuf.append( curPage + " " );
         }

         navBuf.append( getPageLink( curPage+1 ) + " " );
         navBuf.append( getPageLink( curPage+2 ) + " " );     
         navBuf.append( getPageLink( curPage+3 ) + " " );   

         navBuf.append( separator );
         navBuf.append( getMiddle( curPage ) );
         navBuf.append( separator );

         navBuf.append( getPageLink( pages-2 ) + " " );   
         navBuf.append( getPageLink( pages-1 ) + " " );       
         navBuf.append( getLast() + " " );
      }
      return new String( navBuf );
   }
}
