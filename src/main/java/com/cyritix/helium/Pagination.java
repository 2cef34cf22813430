package com.cyritix.helium;

/**
 * Paging info of a list reply: the page returned (counted from 1), the page size and the number
 * of pages. HeliumTools asks for the next page until page reaches totalPages.
 */
public class Pagination 
{
	private int page;
	private int perPage;
	private int totalPages;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPerPage() {
		return perPage;
	}

	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
