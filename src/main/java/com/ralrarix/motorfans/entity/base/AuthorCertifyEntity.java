package com.ralrarix.motorfans.entity.base;

/**
 * One certification of a user (Gson), as UserBean.certifyList holds them.
 */
public class AuthorCertifyEntity {
}
