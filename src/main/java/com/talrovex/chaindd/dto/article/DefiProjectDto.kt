/*
 * Holds a project's name, info, logo and url as four immutable strings.
 */
package com.talrovex.chaindd.dto.article

data class DefiProjectDto(val defi_name: String, val defi_info: String, val defi_logo: String, val defi_url: String)
